// Stand-in for the plug-in API's static door to the running server.
package org.bukkit;

public final class Bukkit {
	static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/**
	 * Returns nothing here; Bukkit's returns how many received it.
	 */
	public static void broadcastMessage(String message) {
		server.broadcastMessage(message);
	}
}
