/*
 * Bukkit plugin main class that answers a set of lobby commands from one onCommand dispatcher,
 * which matches the command name case-insensitively and runs the first matching branch. Warps are
 * stored in the plugin config under "warps.<lower-case name>" as Location values and written to
 * disk with saveConfig after each change; the message of the day is also read from that config.
 * Mute and AFK state live only in memory, in the public mute list and afkhashmap, and the
 * PlayerListener registered on enable is handed this instance. Time, weather, spawn, game mode and
 * flight commands act on the sender, on a named online player or on every loaded world.
 */
package me.quaritra.hlobbycommands;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
   /**
    * Built during field initialisation with a reference to this plugin, so it exists before
    * onEnable registers it.
    */
   private PlayerListener playerListener = new PlayerListener(this);
   
   public int warpcounter = 0;
	/**
	 * Holds player names, not Player objects. A name is held at most once, so one unmute lifts
	 * the mute.
	 */
	public ArrayList<String> mute = new ArrayList<String>();
	/**
	 * Keyed by the Player object; the /afk command always stores a null value, so membership is
	 * tested with containsKey, because get would return null both for AFK and for non-AFK players.
	 */
	public final HashMap<Player, ArrayList<Block>> afkhashmap = new HashMap<Player, ArrayList<Block>>();
     
   public void onEnable(){ 
	   
	   System.out.println("HCommands Enabled");
	   // Writes the bundled config.yml only when no config file exists yet, so later reads such as
	   // the "motd" key find the defaults on first start and edits to an existing file are kept.
	   this.saveDefaultConfig();
	   
	   PluginManager pm = getServer().getPluginManager();
	   // Event methods in the listener receive no events until this call registers them against
	   // this plugin.
	   pm.registerEvents(this.playerListener, this);
	   
   }   
   
   public void onDisable(){   
      System.out.println("HCommands Disabled");
   }  
   
   /**
    * Returns true once a branch has handled the command; returning false makes Bukkit also print
    * the usage line from plugin.yml, which the warp branches do on a wrong argument count.
    */
   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	  
	   // Every branch below messages or changes this player, so only a player in the game can run
	   // these commands; the console is told so.
	   if(!(sender instanceof Player)) {
		   sender.sendMessage(ChatColor.RED + "Only players can use this command!");
		   return true;
	   }
	   Player player = (Player) sender ;
	   
	   if(cmd.getName().equalsIgnoreCase("hcommands")) {
		   
		   
		   // Both branches send the same text, so any arguments are accepted and ignored.
		   if(args.length == 0) {
			   player.sendMessage(ChatColor.AQUA + "HLobbyCommands provide you with some useful commands!");
		   } else {
			   player.sendMessage(ChatColor.AQUA + "HLobbyCommands provide you with some useful commands!");
		   }
		   
		   return true;
		   
	   }
	   
	   if(cmd.getName().equalsIgnoreCase("motd")) {
		   
		   if(args.length != 0) {
			     // Reads the "motd" string from the loaded config on each call, so a reloaded
			     // config is reflected without restarting; arguments make no difference.
			     player.sendMessage(ChatColor.ITALIC + getConfig().getString("motd"));
		   } else {
			   player.sendMessage(ChatColor.ITALIC + getConfig().getString("motd"));
		   }
		   
		   return true;
		   
	   }
	   
	   if(cmd.getName().equalsIgnoreCase("setwarp")) {
		   
		   if(args.length != 1) {
			   player.sendMessage(ChatColor.RED + "Use: /setwarp <warpname>");
			   return false;
		   }
		   
		   Location location = player.getLocation();
		   // The key is lower-cased, so "Hub" and "hub" name the same warp; an existing warp is
		   // never overwritten and must be removed with /delwarp first.
		   if(!getConfig().contains("warps." + args[0].toLowerCase())) {
		   // The whole Location, including world and facing, is stored as a config value, and
		   // saveConfig then persists it so warps survive a restart.
		   getConfig().set("warps." + args[0].toLowerCase(), location);
		   this.saveConfig();
		   
		   player.sendMessage(ChatColor.GREEN + "Warp set as " + ChatColor.BLUE + args[0]);
		   } else {
			   player.sendMessage(ChatColor.BLUE + args[0] + ChatColor.RED + " warp already exists!");
		   }

		   return true;
		   
	   }
	   
	   if(cmd.getName().equalsIgnoreCase("warp")){
		   
		   if(args.length != 1) {
			   
			   player.sendMessage(ChatColor.RED + "Use: /warp <warpname>");   
			   return false;
			   
		   }		   
		   try {
			   
			   // Uses the same lower-cased key as /setwarp, so lookups ignore case; the echoed
			   // name keeps the player's own spelling.
			   Location location = (Location) getConfig().get("warps." + args[0].toLowerCase());
			   player.teleport(location);
			   player.sendMessage(ChatColor.GREEN + "You have been teleported to: " + ChatColor.BLUE + args[0]); 
			   
		   } catch (Exception e) {
			   
			   // Any exception raised while reading the value or teleporting ends here and is
			   // reported as an unknown warp.
			   player.sendMessage(ChatColor.BLUE + args[0] + ChatColor.RED + " does not exist!");
			   
		   } 
		   return true;
	   }    
	   
	   if (cmd.getName().equalsIgnoreCase("delwarp")) {
		  
		  if(args.length != 1) {
			  
			  player.sendMessage(ChatColor.RED + "Use: /delwarp <warpname>");
			  return false;
			  
		  }
		  
		   try {	    
			    
			   if(getConfig().get("warps." + args[0].toLowerCase()) != null) {	    
			   // Setting a config path to null removes that key, and the following save drops it
			   // from the file.
			   getConfig().set("warps." + args[0].toLowerCase(), null);
		       this.saveConfig();			   	       
		       player.sendMessage(ChatColor.BLUE + args[0] + ChatColor.GREEN + " deleted!");				   
			   } else {			   
			   player.sendMessage(ChatColor.BLUE + args[0] + ChatColor.RED + " does not exist!");				   
			   }  			   
		   } catch (Exception e) {		   
		   player.sendMessage(ChatColor.BLUE + args[0] + ChatColor.RED + " does not exist!");			   
		   }
		   return true;		  
	   }
	   
	   if (cmd.getName().equalsIgnoreCase("warps")) {
		   
		   if(args.length == 0) {
			   
			   // getKeys(false) returns only the direct children of the "warps" section, so each
			   // warp name is listed once, in the order the section returns them.
			   Object[] warps = getConfig().getConfigurationSection("warps").getKeys(false).toArray();
			    for (Object key : warps) {
			    	String warpname = key.toString();
			    player.sendMessage(ChatColor.GOLD + "Available warp: " + ChatColor.BLUE + warpname);
		         }		   
		   return true;
		   }
		   
		   if(args.length != 0) {
			   
			   player.sendMessage(ChatColor.RED + "Use: /warps");	

		   }
		   return true;		   
		   
	   }
	   
	   // Game mode is chosen by the exact strings "0", "1" and "2" for survival, creative and
	   // adventure; with no arguments, or a first argument outside those three, nothing changes
	   // and no message is sent.
	   if(cmd.getName().equalsIgnoreCase("gm")) {			   
		   if(args.length == 1) {		  
			   if(args[0].equals("0")) {	    		   
				   player.setGameMode(GameMode.SURVIVAL);	    		   
				   player.sendMessage(ChatColor.GREEN + "Gamemode succesfully set to " + ChatColor.YELLOW + "Survival!");	    		   
			   return true;		    		   
			   }    		   
			   if(args[0].equals("1")) {	    		   
				   player.setGameMode(GameMode.CREATIVE);	    		   
				   player.sendMessage(ChatColor.GREEN + "Gamemode succesfully set to " + ChatColor.YELLOW + "Creative!");	    		   
			   return true;		    		   
			   }    		   
			   if(args[0].equals("2")) {	    		   
				   player.setGameMode(GameMode.ADVENTURE);	    		   
				   player.sendMessage(ChatColor.GREEN + "Gamemode succesfully set to " + ChatColor.YELLOW + "Adventure!");	    		   
			   return true;		    		   
			   }    		   
			   }    	   
		   if(args.length == 2) {		   
			   // The second argument must resolve to an online player; the target is told who
			   // changed their mode, while the sender gets no confirmation.
			   if(player.getServer().getPlayer(args[1]) != null) {		   
				   if(args[0].equals("0")) {		   
					   Player targetplayer = player.getServer().getPlayer(args[1]);	    		   
					   targetplayer.setGameMode(GameMode.SURVIVAL);	    		   
					   targetplayer.sendMessage(ChatColor.GREEN + "Gamemode set to " + ChatColor.YELLOW + "Survival" + ChatColor.GREEN + " by " + ChatColor.AQUA + player.getName());
				   return true;		    		   
				   }	    		   
				   if(args[0].equals("1")) {	    		   
					   Player targetplayer = player.getServer().getPlayer(args[1]);	    		   
					   targetplayer.setGameMode(GameMode.CREATIVE);	    		   
					   targetplayer.sendMessage(ChatColor.GREEN + "Gamemode set to " + ChatColor.YELLOW + "Creative" + ChatColor.GREEN + " by " + ChatColor.AQUA + player.getName());
				   return true;		    		   
				   }    		   
				   if(args[0].equals("2")) {	    		   
					   Player targetplayer = player.getServer().getPlayer(args[1]);    		   
					   targetplayer.setGameMode(GameMode.ADVENTURE);    		   
					   targetplayer.sendMessage(ChatColor.GREEN + "Gamemode set to " + ChatColor.YELLOW + "Adventure" + ChatColor.GREEN + " by " + ChatColor.AQUA + player.getName());
				   return true;    	    		   
				   }    		   
			   } else {		    		   
				   player.sendMessage(ChatColor.RED + "Player not online!");		    		       		   
			   }    		   
		   } else if (args.length > 2){    		   
			   player.sendMessage(ChatColor.RED + "Use: /gm 0/1/2 or /gm 0/1/2 <player>");    		   
		   }    		   
		   return true;    	   
		   }
	   
	   if(cmd.getName().equalsIgnoreCase("day")){	  
		   if(args.length == 0) {	    	  
			   // Acts on the world the sender stands in; setTime takes ticks of that world's daily
			   // clock, and /night uses the same call with 15000.
			   player.getLocation().getWorld().setTime(1000L);	    	  
			   player.sendMessage(ChatColor.GREEN + "Time set to day.");
		  } else if(args.length == 1) {	    	  
			  if(args[0].equalsIgnoreCase("all")) {	    		 
				  // Every world loaded on the server gets the same time; with one argument other
				  // than "all", nothing changes and no message is sent.
				  for (World world : Bukkit.getServer().getWorlds()) {	    	
				  world.setTime(1000L);		    	
			  } 		     	  
			  player.sendMessage(ChatColor.GREEN + "Time set to day in all worlds.");	     		   	    	  
			  return true;	     	  	   
			  }	    	  	  
		  } else {	    	  
			  player.sendMessage(ChatColor.RED + "Use: /day or /day all");	    	  
		  }	    	  	  
		  return true;	    
	   }
	   
	   if(cmd.getName().equalsIgnoreCase("night")) {	    
		   if(args.length == 0) {	    	  
			   player.getLocation().getWorld().setTime(15000L);	     	  
			   player.sendMessage(ChatColor.GREEN + "Time set to night");	    	  
		   } else if(args.length == 1) {    		 
			   // Unlike /day, an argument other than "all" falls through to the usage message.
			   if(args[0].equalsIgnoreCase("all")) {		 
				   for (World world : Bukkit.getServer().getWorlds()) {	    		   
				   world.setTime(15000L);	    	
				   }	      	  
				   player.sendMessage(ChatColor.GREEN + "Time set to night in all worlds");	     			       	
			   return true;	    	  	   
			   } 	    	  
			   player.sendMessage(ChatColor.RED + "Use: /night or /night all");	    	  
		   } else {    		
			   player.sendMessage(ChatColor.RED + "Use: /night or /night all");	    	  
		   }    		 
		   return true;	    
		   }
	   
	   if(cmd.getName().equalsIgnoreCase("sun")) {	    	
		   if(args.length == 0) {	    		
			   // setStorm(false) clears rain in the sender's world only; "all" applies it to every
			   // loaded world, and /rain is the same with true.
			   player.getLocation().getWorld().setStorm(false);	     	  
			   player.sendMessage(ChatColor.GREEN + "Weather set to sun!");	    	 
		   } else if (args.length == 1) {	    	  
			   if(args[0].equalsIgnoreCase("all")) {	    	 
				   for (World world : Bukkit.getServer().getWorlds()) {	    		  
				   world.setStorm(false);	    		 
			   }	    		  
			   player.sendMessage(ChatColor.GREEN + "Weather set to sun in all worlds!");	    	 
			   return true;	    		 
			   } 
			   player.sendMessage(ChatColor.RED + "Use: /sun or /sun all");	     	  
		   } else {	    	  
			   player.sendMessage(ChatColor.RED + "Use: /sun or /sun all");	    	  
		   }	    	  
		   return true;	    
		   }
	   
	   if(cmd.getName().equalsIgnoreCase("rain")) {    		   			   
		   if(args.length == 0) {		   
			   player.getLocation().getWorld().setStorm(true);		   
			   player.sendMessage(ChatColor.GREEN + "Weather set to rain!");	    		   
		   } else if (args.length == 1) {	    		   
			   if(args[0].equalsIgnoreCase("all")) {		   
				   for (World world : Bukkit.getServer().getWorlds()) {	    		   
				   world.setStorm(true);	    		  
				   }	    			   
			   player.sendMessage(ChatColor.GREEN + "Weather set to rain in all worlds!");		    	 
			   return true;			    		 
			   }		    	  
			   player.sendMessage(ChatColor.RED + "Use: /rain or /rain all");
		   } else {			    
			   player.sendMessage(ChatColor.RED + "Use: /rain or /rain all");	    	  
		   }	    	  
		   return true;	    
		   }
	   
	   if(cmd.getName().equalsIgnoreCase("setspawn")) {	    	  
		   if(args.length != 0) {    		  
			   player.sendMessage(ChatColor.RED + "Use: /setspawn");	    	 
		   } else {	    		  
			   player.sendMessage(ChatColor.GREEN + "Spawnpoint set to current location!");     		   
			   World world = player.getWorld();     		   
			   Location location = player.getLocation();	     	  
			   // Block coordinates are whole numbers rounded down, and Y is raised by one:
			   // standing at x -3.4, y 64.0, z 10.7 stores a spawn of (-4, 65, 10).
			   world.setSpawnLocation(location.getBlockX(), location.getBlockY() + 1, location.getBlockZ());	     	  
		   }	    
		   return true;
	   }
	   
	   if(cmd.getName().equalsIgnoreCase("spawn")) {	   
		   if(args.length != 0) {	    		   
			   player.sendMessage(ChatColor.RED + "Use: /spawn");	    	  
		   } else {    		  
			   player.sendMessage(ChatColor.GREEN + "You have been teleported to: " + ChatColor.BLUE + "Spawn");    		   
			   // Teleports to the spawn of the sender's current world, not of any fixed world.
			   player.teleport(player.getWorld().getSpawnLocation());	     	  
		   }	    	 
		   return true;
		   }
	   
	   if(cmd.getName().equalsIgnoreCase("fly")) {
		   
	    	// "on" and "off" are matched exactly and case-sensitively; one other word does nothing
	    	// and sends no message.
	    	if(args.length == 1) {	    		
	    		if(args[0].equals("on")) {	    			
	    			player.setAllowFlight(true);
	    			player.sendMessage(ChatColor.YELLOW + "You feel very light...");
	    		} else if (args[0].equals("off")) {	      		
	    			player.setAllowFlight(false);
	    			player.sendMessage(ChatColor.YELLOW + "You feel heavy again...");
	    		}	    		
	    	} else if (args.length == 2) {	    			    		
	    		// The target is looked up once and reused; the sender and the target each get
	    		// their own message.
	    		if(player.getServer().getPlayer(args[1]) != null) {	    		
	    			Player targetplayer = player.getServer().getPlayer(args[1]);
	    			if(args[0].equals("on")) {
	    				targetplayer.setAllowFlight(true);
	    				player.sendMessage(ChatColor.YELLOW + "You have set fly mode on for: " + ChatColor.AQUA + targetplayer.getName());
	    				targetplayer.sendMessage(ChatColor.YELLOW + "Thanks to " + ChatColor.AQUA + player.getName() + ChatColor.YELLOW + " you can fly now!");  
	    			} else if (args[0].equals("off")) {
	    				targetplayer.setAllowFlight(false);
	    				player.sendMessage(ChatColor.YELLOW + "You have set fly mode off for: " + ChatColor.AQUA + targetplayer.getName());
	    				targetplayer.sendMessage(ChatColor.YELLOW + "You can't fly anymore!");
	    			} else {
	    				player.sendMessage(ChatColor.RED + "Use: /fly on/off or /fly on/off <player>");
	    			}
	    				
	    		} else {
	    			player.sendMessage(ChatColor.RED + "Player not online!");
	    		}
	    	} else {
	    		player.sendMessage(ChatColor.RED + "Use: /fly on/off or /fly on/off <player>");
	    	}
	    	return true;
	    	}
	   
	   if(cmd.getName().equalsIgnoreCase("flyspeed")) {
		   
		   // A wrong argument count prints usage here and then still reaches the return true
		   // below, because the one-argument branch is skipped.
		   if(args.length != 1) {
			   
			   player.sendMessage(ChatColor.RED + "Use: /flyspeed 1/2/3/4/5/6/7/8/9/10");
			   
		   }
	    	
	    	if(args.length == 1) {
	    		
	    		// The argument n from "1" to "10" sets a fly speed of n / 10, so "7" gives 0.7f
	    		// and "10" gives 1.0f; any other text, such as "0" or "11", only prints usage.
	    		if(args[0].equals("1")) {
	    			player.setFlySpeed((float) 0.1);
	    			player.sendMessage(ChatColor.YELLOW + "Flyspeed set to: " + ChatColor.GREEN + "1");
	    		} else if(args[0].equals("2")) {
	    			player.setFlySpeed((float) 0.2);
	    			player.sendMessage(ChatColor.YELLOW + "Flyspeed set to: " + ChatColor.GREEN + "2");
	    		} else if(args[0].equals("3")) {
	    			player.setFlySpeed((float) 0.3);
	    			player.sendMessage(ChatColor.YELLOW + "Flyspeed set to: " + ChatColor.GREEN + "3");
	    		} else if(args[0].equals("4")) {
	    			player.setFlySpeed((float) 0.4);
	    			player.sendMessage(ChatColor.YELLOW + "Flyspeed set to: " + ChatColor.GREEN + "4");
	    		} else if(args[0].equals("5")) {
	    			player.setFlySpeed((float) 0.5);
	    			player.sendMessage(ChatColor.YELLOW + "Flyspeed set to: " + ChatColor.GREEN + "5");
	    		} else if(args[0].equals("6")) {
	    			player.setFlySpeed((float) 0.6);
	    			player.sendMessage(ChatColor.YELLOW + "Flyspeed set to: " + ChatColor.GREEN + "6");
	    		} else if(args[0].equals("7")) {
	    			player.setFlySpeed((float) 0.7);
	    			player.sendMessage(ChatColor.YELLOW + "Flyspeed set to: " + ChatColor.GREEN + "7");
	    		} else if(args[0].equals("8")) {
	    			player.setFlySpeed((float) 0.8);
	    			player.sendMessage(ChatColor.YELLOW + "Flyspeed set to: " + ChatColor.GREEN + "8");
	    		} else if(args[0].equals("9")) {
	    			player.setFlySpeed((float) 0.9);
	    			player.sendMessage(ChatColor.YELLOW + "Flyspeed set to: " + ChatColor.GREEN + "9");
	    		} else if(args[0].equals("10")) {
	    			player.setFlySpeed((float) 1.0);
	    			player.sendMessage(ChatColor.YELLOW + "Flyspeed set to: " + ChatColor.GREEN + "10");
	    		} else {
	    			player.sendMessage(ChatColor.RED + "Use: /flyspeed 1/2/3/4/5/6/7/8/9/10");
	    		}
	    	}
	    	return true;
	    	}
	   
	   if(cmd.getName().equalsIgnoreCase("mute")) {
	    	
	    	if(args.length == 1) {
	    		
	    		// The resolved player's own name is stored, not the typed text, so the list always
	    		// holds exact account names.
	    		Player user = player.getServer().getPlayer(args[0]);
	    		if(user == null) {
	    			player.sendMessage(ChatColor.RED + "Player not online!");
	    		} else {
	    		if(!mute.contains(user.getName())) mute.add(user.getName());
	    		user.sendMessage(ChatColor.RED + "You have been muted!");
	    		player.sendMessage(ChatColor.GREEN + "You have muted " + ChatColor.AQUA + user.getName());
	    		}
	    	} else if (args.length != 1){
	    		player.sendMessage(ChatColor.RED + "Use: /mute <player>"); 
	    	}
	    	
	    	return true;
	    	
	   }
	    
	    	if(cmd.getName().equalsIgnoreCase("unmute")) {
	    		
	    		if(args.length != 1) {
	    			
	    			player.sendMessage(ChatColor.RED + "Use: /unmute <player>");
	    			
	    		} else {
	    			
	    			Player user = player.getServer().getPlayer(args[0]);
	    			
	    			if(user == null) {
	    				player.sendMessage(ChatColor.RED + "Player not online!");
	    			} else {
	    				// Removing a name that is not in the list changes nothing, yet both
	    				// players are still told of the unmute.
	    				mute.remove(user.getName());
		    			user.sendMessage(ChatColor.GREEN + "You have been unmuted!");
		    			player.sendMessage(ChatColor.GREEN + "You have unmuted " + ChatColor.AQUA + user.getName());
	    			}
	    		}
	    		
	     	return true;
	     	
	    	}
	    	
	    	if(cmd.getName().equalsIgnoreCase("afk")) {
	    		// The command toggles: a player already in the map is removed and announced as
	    		// back, anyone else is added and announced as AFK, each broadcast reaching all
	    		// online players.
	    		if(afkhashmap.containsKey(player)) { //Als hij AFK is
	    			Bukkit.broadcastMessage(ChatColor.AQUA + player.getName() + ChatColor.WHITE + ChatColor.ITALIC + " is not AFK anymore!");
	    			afkhashmap.remove(player);
	    			
	    		} else if (!(afkhashmap.containsKey(player))) {
	    			Bukkit.broadcastMessage(ChatColor.AQUA + player.getName() + ChatColor.WHITE + ChatColor.ITALIC + " is now AFK!");
	    			// Only the key matters here; the value is null rather than a list of blocks.
	    			afkhashmap.put(player, null);
	    		}
	    		
	    		return true;
	    	} 
	    	
	    	// Reached by any command not handled above. Bukkit then shows the plugin.yml usage for it.
	    	return false;
	    	}   
      }
