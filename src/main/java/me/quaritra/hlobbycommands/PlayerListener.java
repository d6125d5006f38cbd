package me.quaritra.hlobbycommands;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Entries in the mute list must be player names, as that is what is looked up here.
 */
public class PlayerListener implements Listener {

	private final Main plugin;

	public PlayerListener(Main plugin) {
		this.plugin = plugin;
	}

	// A muted player's chat is cancelled, so it reaches nobody, and only they are told why.
	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		if(plugin.mute.contains(event.getPlayer().getName())) {
			event.setCancelled(true);
			event.getPlayer().sendMessage(ChatColor.RED + "You are muted!");
		}
	}
}
