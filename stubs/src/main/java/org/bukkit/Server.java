// Stand-in for the game server, which can't be had here: it loads plug-in jars through their plugin.yml
// and plays what players do, read a line at a time ("alice /warp hub", "alice @ 10 70 -5", "alice hi"); a line
// such as "/motd" is typed at the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private record Handler(JavaPlugin plugin, Command command, String usage) {
	}

	private final List<World> worlds = List.of(new World("world"), new World("world_nether"));
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Handler> commands = new HashMap<>();
	private final CommandSender console = message -> System.out.println("[console] " + message);

	/** Usage: java -jar bukkit-standin.jar plugin.jar..., with the players' lines on standard input. */
	public static void main(String[] jars) throws Exception {
		ClassLoader[] loaders = new ClassLoader[jars.length];
		for (int i = 0; i < jars.length; i++) {
			loaders[i] = new URLClassLoader(new URL[] {new File(jars[i]).toURI().toURL()});
		}
		run(new File("."), new BufferedReader(new InputStreamReader(System.in)), loaders);
	}

	/** Loads the plug-in that each class loader's plugin.yml names, with its data in folder/plugins/, and plays the lines. */
	@SuppressWarnings("unchecked")
	public static void run(File folder, BufferedReader lines, ClassLoader... loaders) throws Exception {
		Server server = new Server();
		Bukkit.server = server;
		List<JavaPlugin> plugins = new ArrayList<>();
		for (ClassLoader loader : loaders) {
			Map<String, Object> description;
			try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
				description = new Yaml().load(in);
			}
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
			plugin.init(server, new File(folder, "plugins/" + description.get("name")));
			Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.get("commands");
			commands.forEach((name, about) -> server.commands.put(name.toLowerCase(), new Handler(plugin, new Command(name), about.get("usage"))));
			plugins.add(plugin);
			plugin.onEnable();
		}
		for (String line; (line = lines.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			if (words[0].isEmpty()) {
				continue;
			}
			if (words[0].startsWith("/")) {
				server.command(server.console, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
				continue;
			}
			Player player = server.players.computeIfAbsent(words[0].toLowerCase(),
					name -> new Player(server, words[0], server.worlds.get(0).getSpawnLocation()));
			if (words.length > 1 && words[1].startsWith("/")) {
				server.command(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			} else if (words.length == 5 && words[1].equals("@")) {
				player.teleport(new Location(player.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
			} else if (words.length > 1) {
				AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, line.trim().substring(words[0].length()).trim());
				// The event is called here on the thread that reads the lines, while Bukkit
				// usually fires this event off the main server thread.
				server.pluginManager.callEvent(chat);
				if (!chat.isCancelled()) {
					server.broadcastMessage("<" + player.getName() + "> " + chat.getMessage());
				}
			}
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	private void command(CommandSender sender, String label, String[] args) {
		Handler handler = commands.get(label.toLowerCase());
		if (handler == null) {
			sender.sendMessage("Unknown command.");
		} else if (!handler.plugin().onCommand(sender, handler.command(), label, args)) {
			for (String usage : handler.usage().split("\n")) {
				sender.sendMessage(usage.replace("<command>", label));
			}
		}
	}

	/**
	 * Only online players get the message here and nothing is returned; Bukkit's broadcastMessage
	 * returns how many received it.
	 */
	void broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** The online player whose name this is, ignoring case, or null. */
	public Player getPlayer(String name) {
		// Only an exact name, ignoring case, is found here; Bukkit's getPlayer also accepts the
		// start of a name.
		return players.get(name.toLowerCase());
	}

	public List<World> getWorlds() {
		return worlds;
	}
}
