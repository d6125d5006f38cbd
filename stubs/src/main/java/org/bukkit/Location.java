// Stand-in for the plug-in API's location: a point in a world.
package org.bukkit;

public class Location {
	private final World world;
	/**
	 * Final here; Bukkit's Location can be changed through setters.
	 */
	private final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	/** The block's coordinate: the point's rounded down. */
	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	/** As the stand-in server prints it: the world's name and x, y, z. */
	@Override
	public String toString() {
		return world.getName() + " " + number(x) + " " + number(y) + " " + number(z);
	}

	private static String number(double value) {
		return value == Math.rint(value) ? Long.toString((long) value) : Double.toString(value);
	}
}
