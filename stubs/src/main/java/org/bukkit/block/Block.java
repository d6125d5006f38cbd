// Stand-in for the plug-in API's block: a bare type, as the plug-in only names it.
package org.bukkit.block;

public interface Block {
}
