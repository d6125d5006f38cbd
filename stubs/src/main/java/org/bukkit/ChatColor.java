// Stand-in for the plug-in API's chat colours: only those the plug-in uses.
package org.bukkit;

public enum ChatColor {
	GOLD('6'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f'), ITALIC('o');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** The colour code as the chat reads it: the section sign and one character. */
	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
