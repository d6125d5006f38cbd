// Stand-in for the plug-in API's game modes.
package org.bukkit;

public enum GameMode {
	/**
	 * No SPECTATOR here, unlike Bukkit.
	 */
	SURVIVAL, CREATIVE, ADVENTURE
}
