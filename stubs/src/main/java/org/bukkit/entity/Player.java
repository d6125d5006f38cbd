// Stand-in for the plug-in API's player: it prints what it receives and each change made to it.
package org.bukkit.entity;

import java.util.Objects;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private Location location;

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	/** Locations do not change, so the one held here is as good as a copy. */
	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = Objects.requireNonNull(location, "location");
		changed("at " + location);
		return true;
	}

	public void setGameMode(GameMode mode) {
		changed("game mode " + mode);
	}

	public void setAllowFlight(boolean flight) {
		changed("allow flight " + flight);
	}

	public void setFlySpeed(float speed) {
		// No range check here; Bukkit throws outside -1 to 1.
		changed("fly speed " + speed);
	}

	public Server getServer() {
		return server;
	}

	private void changed(String change) {
		System.out.println("* " + name + " " + change);
	}
}
