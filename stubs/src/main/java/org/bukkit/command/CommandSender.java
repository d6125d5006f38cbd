// Stand-in for the plug-in API's command sender: a player, or the stand-in server's console.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
