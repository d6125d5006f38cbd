/*
 * Runs the plug-in end to end through Server.run: each test types lines of input and compares
 * everything printed, where "[name] " begins a message a player received and "* " begins a change
 * to a world or player. run swaps System.out for a buffer for one whole server lifetime. JUnit
 * gives every test a fresh temporary folder, so config.yml carries over only between the runs of
 * one test, which the motd and restart tests depend on.
 */
package me.quaritra.hlobbycommands;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.bukkit.ChatColor.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the stand-in server on a temporary folder, which loads the plug-in through its plugin.yml. */
class MainTest {

	@TempDir
	Path dir;

	/** Everything the run prints, a line each. */
	private List<String> run(String... lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush and UTF-8 let the section-sign colour codes decode back unchanged at the split
		// below.
		System.setOut(new PrintStream(printed, true, UTF_8));
		try {
			Server.run(dir.toFile(), new BufferedReader(new StringReader(String.join("\n", lines))), getClass().getClassLoader());
		} finally {
			// Restored in finally, so a failing run leaves later tests printing to the real
			// console.
			System.setOut(console);
		}
		return List.of(printed.toString(UTF_8).split("\n"));
	}

	/** What the run prints between "HCommands Enabled" and "HCommands Disabled". */
	private List<String> play(String... lines) throws Exception {
		List<String> printed = run(lines);
		// Needs at least the two framing lines; it drops the first and the last.
		return printed.subList(1, printed.size() - 1);
	}

	@Test
	void loadsWritesItsConfigAndUnloads() throws Exception {
		assertEquals(List.of("HCommands Enabled", "HCommands Disabled"), run());
		// The data folder is named by plugin.yml's name, and the file is there after the run.
		assertTrue(Files.readString(dir.resolve("plugins/HLobbyCommands/config.yml")).contains("motd:"));
	}

	@Test
	void hcommandsGivesTheInfoLine() throws Exception {
		assertEquals(List.of("[console] " + RED + "Only players can use this command!", "[alice] " + AQUA + "HLobbyCommands provide you with some useful commands!"),
				play("/hcommands", "alice /hcommands"));
	}

	@Test
	void motdShowsTheSettingAsEditedOnDisk() throws Exception {
		assertEquals(List.of("[alice] " + ITALIC + "Welcome to the lobby!"), play("alice /motd"));
		// Each play starts a new server, so the second run reads this file and not the jar's
		// default.
		Files.writeString(dir.resolve("plugins/HLobbyCommands/config.yml"), "motd: Edited\nwarps: {}\n");
		assertEquals(List.of("[alice] " + ITALIC + "Edited"), play("alice /motd"));
	}

	@Test
	void warpsAreSetUsedListedAndDeleted() throws Exception {
		// The warp is saved as "Hub" but listed as "hub", and "/warp hub" and "/delwarp HUB" both
		// find it, so names match ignoring case. The warp moves alice from 0 64 0 back to 10 70
		// -5. The last "/warps" prints nothing once the list is empty.
		assertEquals(List.of(
				"* alice at world 10 70 -5",
				"[alice] " + GREEN + "Warp set as " + BLUE + "Hub",
				"* alice at world 0 64 0",
				"* alice at world 10 70 -5",
				"[alice] " + GREEN + "You have been teleported to: " + BLUE + "hub",
				"[alice] " + GOLD + "Available warp: " + BLUE + "hub",
				"[alice] " + BLUE + "HUB" + GREEN + " deleted!"),
				play("alice @ 10 70 -5", "alice /setwarp Hub", "alice @ 0 64 0", "alice /warp hub", "alice /warps", "alice /delwarp HUB", "alice /warps"));
	}

	@Test
	void warpErrors() throws Exception {
		// "/setwarp HUB" is refused because "hub" already exists in another case.
		assertEquals(List.of(
				"[alice] " + BLUE + "hub" + RED + " does not exist!",
				"[alice] " + BLUE + "hub" + RED + " does not exist!",
				"[alice] " + GREEN + "Warp set as " + BLUE + "hub",
				"[alice] " + BLUE + "HUB" + RED + " warp already exists!"),
				play("alice /warp hub", "alice /delwarp hub", "alice /setwarp hub", "alice /setwarp HUB"));
	}

	@Test
	void aWrongNumberOfWordsGetsBothUsages() throws Exception {
		// Each red line comes from the plug-in and the bare line after it from the server, which
		// prints plugin.yml's usage when onCommand returns false; two words count as wrong too.
		assertEquals(List.of(
				"[alice] " + RED + "Use: /setwarp <warpname>", "[alice] /setwarp <warpname>",
				"[alice] " + RED + "Use: /warp <warpname>", "[alice] /warp <warpname>",
				"[alice] " + RED + "Use: /delwarp <warpname>", "[alice] /delwarp <warpname>"),
				play("alice /setwarp", "alice /warp a b", "alice /delwarp"));
	}

	@Test
	void aWarpSurvivesARestart() throws Exception {
		// This run's output is ignored; bob, new in the next run, still reaches the warp that was
		// read back from config.yml.
		play("alice @ 10 70 -5", "alice /setwarp hub");
		assertEquals(List.of("* bob at world 10 70 -5", "[bob] " + GREEN + "You have been teleported to: " + BLUE + "hub"), play("bob /warp hub"));
	}

	@Test
	void gmSetsOwnOrAnotherPlayersGameMode() throws Exception {
		// "1" gives CREATIVE and "2" gives ADVENTURE; "ALICE" finds alice because player names are
		// looked up ignoring case.
		assertEquals(List.of(
				"* alice game mode CREATIVE",
				"[alice] " + GREEN + "Gamemode succesfully set to " + YELLOW + "Creative!",
				"* alice game mode ADVENTURE",
				"[alice] " + GREEN + "Gamemode set to " + YELLOW + "Adventure" + GREEN + " by " + AQUA + "bob"),
				play("alice /gm 1", "bob /gm 2 ALICE"));
	}

	@Test
	void anOfflinePlayerIsReported() throws Exception {
		String notOnline = "[alice] " + RED + "Player not online!";
		// "nobody" never typed a line, so no such player exists on the server.
		assertEquals(List.of(notOnline, notOnline, notOnline), play("alice /gm 0 nobody", "alice /fly on nobody", "alice /mute nobody"));
	}

	@Test
	void dayAndNightInOwnOrAllWorlds() throws Exception {
		// "all" changes both worlds in list order, world first; day is 1000 and night is 15000.
		assertEquals(List.of(
				"* world time 1000", "[alice] " + GREEN + "Time set to day.",
				"* world time 15000", "* world_nether time 15000", "[alice] " + GREEN + "Time set to night in all worlds"),
				play("alice /day", "alice /night all"));
	}

	@Test
	void sunAndRainInOwnOrAllWorlds() throws Exception {
		assertEquals(List.of(
				"* world storm true", "[alice] " + GREEN + "Weather set to rain!",
				"* world storm false", "* world_nether storm false", "[alice] " + GREEN + "Weather set to sun in all worlds!"),
				play("alice /rain", "alice /sun all"));
	}

	@Test
	void setspawnAndSpawnSucceedWithoutTheUsage() throws Exception {
		// Standing at y 70.6 gives a spawn at y 71. "/spawn x" prints only the plug-in's red line
		// with no usage line, so onCommand returned true.
		assertEquals(List.of(
				"* alice at world 10 70.6 -5",
				"[alice] " + GREEN + "Spawnpoint set to current location!",
				"* world spawn 10 71 -5",
				"* alice at world 0 80 0",
				"[alice] " + GREEN + "You have been teleported to: " + BLUE + "Spawn",
				"* alice at world 10 71 -5",
				"[alice] " + RED + "Use: /spawn"),
				play("alice @ 10 70.6 -5", "alice /setspawn", "alice @ 0 80 0", "alice /spawn", "alice /spawn x"));
	}

	@Test
	void flyForSelfOrAnotherAndFlyspeed() throws Exception {
		// "/flyspeed 3" sets a fly speed of 0.3. Turning bob's flight off for alice messages bob
		// first, then alice.
		assertEquals(List.of(
				"* alice allow flight true", "[alice] " + YELLOW + "You feel very light...",
				"* alice allow flight false",
				"[bob] " + YELLOW + "You have set fly mode off for: " + AQUA + "alice",
				"[alice] " + YELLOW + "You can't fly anymore!",
				"* alice fly speed 0.3", "[alice] " + YELLOW + "Flyspeed set to: " + GREEN + "3"),
				play("alice /fly on", "bob /fly off alice", "alice /flyspeed 3"));
	}

	@Test
	void aMutedPlayersChatReachesNobodyUntilOneUnmute() throws Exception {
		// The one-word lines create alice and bob without printing anything; the two mutes print
		// the four skipped lines. A single unmute is enough after muting twice, and bob's chat
		// then reaches both players in the order they joined.
		List<String> printed = play("alice", "bob", "alice /mute bob", "alice /mute bob", "bob hello", "alice /unmute bob", "bob hello");
		assertEquals(List.of(
				"[bob] " + RED + "You are muted!",
				"[bob] " + GREEN + "You have been unmuted!",
				"[alice] " + GREEN + "You have unmuted " + AQUA + "bob",
				"[alice] <bob> hello",
				"[bob] <bob> hello"),
				printed.subList(4, printed.size()));
	}

	@Test
	void afkTogglesForEveryone() throws Exception {
		String now = AQUA + "alice" + WHITE + ITALIC + " is now AFK!";
		String back = AQUA + "alice" + WHITE + ITALIC + " is not AFK anymore!";
		// The AFK line reaches every online player, alice first as she joined first, and the
		// second /afk switches it back.
		assertEquals(List.of("[alice] " + now, "[bob] " + now, "[alice] " + back, "[bob] " + back), play("alice", "bob", "alice /afk", "alice /afk"));
	}
}
