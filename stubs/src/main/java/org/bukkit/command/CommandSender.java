// Stand-in for the plug-in API's command sender: a bare type; the stand-in server's senders are players.
package org.bukkit.command;

public interface CommandSender {
}
