// Stand-in for the plug-in API's world: it prints each change made to it, as the stand-in server's README says.
package org.bukkit;

public class World {
	private final String name;
	private Location spawn;

	public World(String name) {
		this.name = name;
		this.spawn = new Location(this, 0, 64, 0);
	}

	public String getName() {
		return name;
	}

	public void setTime(long time) {
		System.out.println("* " + name + " time " + time);
	}

	public void setStorm(boolean storm) {
		System.out.println("* " + name + " storm " + storm);
	}

	public boolean setSpawnLocation(int x, int y, int z) {
		spawn = new Location(this, x, y, z);
		System.out.println("* " + name + " spawn " + x + " " + y + " " + z);
		return true;
	}

	public Location getSpawnLocation() {
		return spawn;
	}
}
