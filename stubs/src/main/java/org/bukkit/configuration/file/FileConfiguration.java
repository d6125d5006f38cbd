// Stand-in for the plug-in API's settings file: YAML read and written with SnakeYAML. A Location is kept
// as a map that names its type, its world and x, y, z, and read back as a Location in that world.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {
	private static final String TYPE = "==";

	private FileConfiguration(Map<String, Object> map) {
		super(map);
	}

	@SuppressWarnings("unchecked")
	public static FileConfiguration load(InputStream in) {
		Map<String, Object> map = new Yaml().load(in);
		return new FileConfiguration(map == null ? new LinkedHashMap<>() : (Map<String, Object>) fromYaml(map));
	}

	public void save(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			// No missing folder is made here, unlike Bukkit's save, which creates the file's
			// parent folders first.
			Files.writeString(file.toPath(), new Yaml(options).dump(toYaml(map)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Object fromYaml(Object value) {
		if (!(value instanceof Map)) {
			return value;
		}
		Map<String, Object> map = (Map<String, Object>) value;
		if (Location.class.getName().equals(map.get(TYPE))) {
			World world = Bukkit.getServer().getWorlds().stream().filter(w -> w.getName().equals(map.get("world"))).findFirst().orElse(null);
			return new Location(world, ((Number) map.get("x")).doubleValue(), ((Number) map.get("y")).doubleValue(), ((Number) map.get("z")).doubleValue());
		}
		map.replaceAll((key, child) -> fromYaml(child));
		return map;
	}

	private static Object toYaml(Object value) {
		Map<Object, Object> yaml = new LinkedHashMap<>();
		if (value instanceof Location location) {
			// Yaw and pitch are left out here, while Bukkit's saved Location also keeps them.
			yaml.put(TYPE, Location.class.getName());
			yaml.put("world", location.getWorld().getName());
			yaml.put("x", location.getX());
			yaml.put("y", location.getY());
			yaml.put("z", location.getZ());
		} else if (value instanceof Map<?, ?> map) {
			map.forEach((key, child) -> yaml.put(key, toYaml(child)));
		} else {
			return value;
		}
		return yaml;
	}
}
