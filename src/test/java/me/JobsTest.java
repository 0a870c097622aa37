/*
 * Drives the eZFreeze plugin end to end. Each test writes a config.yml into a temporary folder and
 * starts a CraftServer that loads the plugin through the test class loader. It then feeds the
 * server console lines in which players join, act and quit. Everything printed is captured in one
 * byte stream, and tests assert on substrings of it through has and lacks, or on the ordered
 * went-through and cancelled reports that outcomes extracts. start must come before run, which
 * uses the server start creates, and freezeBob builds the usual fixture of a permitted Staff
 * freezing Bob, who holds five dirt.
 */
package me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.CraftServer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/** Each job of the plugin, driven by console lines through the stand-in server. */
public class JobsTest {
	/**
	 * JUnit gives each test a fresh folder, so config.yml and anything written under the server's
	 * directory never carry over between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Holds everything the server prints; run resets it before each batch but start does not, so
	 * the enable messages can be read right after start.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Set by start; run and the direct Bukkit calls below need a started server.
	 */
	private CraftServer server;

	/**
	 * Writes config.yml where the server puts the eZFreeze plugin folder, creating the folders
	 * first; it is also called after start to change the file before a reload.
	 */
	private File config(String... lines) throws Exception {
		File file = new File(folder.getRoot(), "plugins/eZFreeze/config.yml");
		file.getParentFile().mkdirs();
		// Joining with newlines makes each argument one YAML line, so the leading spaces in the
		// strings set the nesting.
		Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** Starts the server with the plugin, these lines written to its config.yml first. */
	private void start(String... config) throws Exception {
		config(config);
		// A new server would load the plugin's classes anew, with empty static lists and maps.
		Main.frozen.clear();
		Main.frozenSender.clear();
		Main.invitems.clear();
		Main.armoritems.clear();
		Main.locations.clear();
		// Constructing the server points Bukkit's static server at it, and load enables the plugin
		// at once, so the config and the cleared lists must be ready before these two lines.
		server = new CraftServer(new PrintStream(out, true, "UTF-8"), folder.getRoot());
		// Loading through the test's own class loader reads plugin.yml and Main from the test
		// classpath, so the plugin uses the same statics that were cleared above.
		server.load(getClass().getClassLoader());
	}

	/** Types the lines at the console and returns what the server printed. */
	private String run(String... lines) throws Exception {
		// Only this batch's output is returned, so has and lacks never match text from earlier
		// lines.
		out.reset();
		// The server handles each line followed by a scheduler tick and stops reading at 'stop',
		// so one call can carry a whole scenario.
		server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString("UTF-8");
	}

	private String freezeBob(String... more) throws Exception {
		// Bob holds five dirt in slot 0 before the freeze, so later status lines can show that it
		// came back; the outputs of both run calls are joined.
		return run("join Staff freeze.freeze", "join Bob", "give Bob DIRT 5", "Staff /freeze Bob") + run(more);
	}

	/**
	 * Asserts that each part appears; the failure message carries the whole output so a failing
	 * run shows what was printed instead.
	 */
	private static void has(String output, String... parts) {
		for (String part : parts) {
			assertTrue(part + " in\n" + output, output.contains(part));
		}
	}

	/**
	 * The converse of has: each part must be absent.
	 */
	private static void lacks(String output, String... parts) {
		for (String part : parts) {
			assertFalse(part + " in\n" + output, output.contains(part));
		}
	}

	@Test
	public void enablesWithItsConfigAndCommandsAndUnfreezesOnStop() throws Exception {
		// The file exists but is empty before start, so the comparison below shows that enabling
		// fills in the defaults.
		File file = config();
		start();
		has(out.toString("UTF-8"), "[console] [eZFreeze] 1.0 has been successfully enabled!", "Thanks for using eZFreeze");
		// The expected content is the config.yml resource on the classpath; comparing parsed maps
		// ignores key order and layout.
		Object defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		assertEquals(defaults, new Yaml().load(new FileInputStream(file)));
		String commands = run("/freeze", "/ezfreezereload", "/vfreeze", "/frozenlist");
		// Splitting on the refusal gives one piece more than the number of refusals, so four
		// commands refused gives five pieces, minus one is 4.
		assertEquals(4, commands.split("Only players are allowed to perform this command!").length - 1);
		// Stopping while Bob is still frozen must disable the plugin, and the status after it
		// expects him back at the spawn point with his dirt and no effects.
		has(freezeBob("stop"), "[console] [eZFreeze] 1.0 has been successfully disabled!");
		has(run("status Bob"), "Bob at world 0.0 64.0 0.0", "open: none", "inventory: {0=DIRT x5}", "effects: []");
	}

	@Test
	public void freezeTogglesAndGivesBackWhatItTook() throws Exception {
		// Teleport-Freezer true also moves the freezer, which the status of Staff checks.
		start("FrozenTP:", "  Teleport-Freezer: true");
		// Helper holds the freeze permission, so the staff notices can be checked on someone other
		// than the freezer.
		run("join Helper freeze.freeze");
		String frozen = freezeBob("status Bob", "status Staff");
		// The frozen state is read from Bob's status: the freeze menu open, a marker ICE item in
		// slot 8, potion effects and a sound.
		has(frozen, "[Helper] Staff froze Bob.", "[Bob] You are frozen! Do not log out.", "[Staff] You froze Bob.",
				"Bob at world 100.5 80.0 100.5", "open: 'You are frozen'", "8=ICE x1 'Frozen' lore [Wait for a staff member.] enchants {DURABILITY=1}",
				"effects: [BLINDNESS 1000000 ticks amplifier 1, SLOW", "sound: ANVIL_LAND", "Staff at world 100.5 80.0 100.5");
		// A second /freeze on a frozen player unfreezes him; a bare /freeze must get the plugin's
		// own help line, since a false return from the executor would also print plugin.yml's
		// lower-case usage, checked absent below.
		String unfrozen = run("Staff /freeze Bob", "status Bob", "status Staff", "Staff /freeze");
		has(unfrozen, "[Helper] Staff unfroze Bob.", "[Bob] You are no longer frozen.", "[Staff] You unfroze Bob.", "Bob at world 0.0 64.0 0.0",
				"open: none", "inventory: {0=DIRT x5}", "effects: []", "Staff at world 0.0 64.0 0.0", "[Staff] /freeze <Player> (Freeze a Player)");
		// Bob lacks freeze.freeze, so none of the staff notices may reach him.
		lacks(frozen + unfrozen, "[Bob] Staff", "[Staff] /freeze <player>");
		// The freezer goes back once nobody they froze is left frozen, whoever unfreezes.
		String other = run("join Ann", "Staff /freeze Bob", "Staff /freeze Ann", "Helper /freeze Bob", "status Bob", "status Staff");
		// Helper unfreezes Bob, yet Staff stays at the freeze spot because Ann, whom Staff froze,
		// is still frozen.
		has(other, "inventory: {0=DIRT x5}", "Staff at world 100.5 80.0 100.5");
		// Unfreezing Ann leaves nobody frozen by Staff, so Staff is sent back.
		String back = run("Staff /freeze Ann", "status Staff");
		has(back, "Staff at world 0.0 64.0 0.0");
		// The server prints 'error' when handling a line throws, so its absence shows that no
		// handler failed.
		lacks(other + back, "error");
	}

	@Test
	public void freezeRefusals() throws Exception {
		// The configured world does not exist on a server that only has 'world', so the final
		// freeze must fail and leave Bob where he was.
		start("FrozenTP:", "  Location:", "    World: nether");
		// Each line meets a different refusal in turn: the console, no permission, freezing
		// oneself, an unknown name, freeze.bypass, too many arguments, and last the missing world.
		String refused = run("join Staff freeze.freeze", "join Guest", "join Boss freeze.bypass", "join Bob", "/freeze Bob",
				"Guest /freeze Bob", "Staff /freeze Staff", "Staff /freeze Nobody", "Staff /freeze Boss", "Staff /freeze Bob Boss",
				"Staff /freeze Bob", "status Bob");
		has(refused, "[console] Only players are allowed to perform this command!", "[Guest] You do not have permission to do that.", "[Staff] You cannot freeze yourself.",
				"[Staff] That player is not online.", "[Staff] That player cannot be frozen.", "[Staff] /freeze <player>",
				"[Staff] The world nether does not exist.", "Bob at world 0.0 64.0 0.0");
	}

	@Test
	public void reloadRereadsTheConfig() throws Exception {
		start();
		// Guest lacks freeze.reload and gets the default refusal text before any reload.
		has(run("join Staff freeze.reload", "join Guest", "Guest /ezfreezereload"), "[Guest] You do not have permission to do that.");
		// Only the refusal text changes; Guest's reply after Staff's reload shows whether the new
		// file was read.
		config("Staff:", "  WrongPermission: '&cNo way.'");
		String reloaded = run("/ezfreezereload", "Staff /ezfreezereload", "Guest /ezfreezereload");
		has(reloaded, "[console] Only players", "[Staff] [eZFreeze] Successfully reloaded!", "[Guest] No way.");
		// A successful reload must not fall back to the command's usage line.
		lacks(reloaded, "[Staff] /ezfreezereload");
	}

	@Test
	public void versionShowsPluginYmlVersion() throws Exception {
		start();
		// Guest joins as op but without freeze.freeze and is still expected to be refused.
		String version = run("join Staff freeze.freeze", "join Guest op", "/vfreeze", "Guest /vfreeze", "Staff /vfreeze");
		// The leading spaces belong to the expected version line; 1.0 is the version the enable
		// message showed.
		has(version, "[console] Only players", "[Guest] You do not have permission to do that.", "[Staff]                  Version 1.0");
		// An echoed '/vfreeze' would be the usage line printed after a false return.
		lacks(version, "/vfreeze");
	}

	@Test
	public void frozenListShowsHeadsAndTeleports() throws Exception {
		start();
		// With nobody frozen, the list command answers in chat.
		has(run("join Staff freeze.freeze", "Staff /frozenlist"), "[Staff] Nobody is frozen.");
		// Clicking slot 0 of the open list expects Staff teleported to Bob and the click itself
		// cancelled.
		String list = freezeBob("Staff /frozenlist", "status Staff", "Staff click 0", "status Staff");
		has(list, "open: 'Frozen players' {0=SKULL_ITEM:3 x1 'Bob' lore [Health: 20.0, Flying allowed: false, Game mode: SURVIVAL, "
				+ "Food: 20.0, Experience to the next level: 17, Player: Bob, Frozen by: Staff]", "[Staff] Teleported to Bob.", "click was cancelled",
				"Staff at world 100.5 80.0 100.5");
		lacks(list, "/frozenlist");
		// Bob quits after the list opened, so clicking his head must report the logout instead of
		// teleporting.
		has(run("Staff /frozenlist", "quit Bob", "Staff click 0"), "[Staff] That player has logged out.");
		// Each head names its own freezer, after many earlier freezes too.
		run("join Bob", "join Ann", "join Helper freeze.freeze");
		// Ten rounds of Staff freezing and unfreezing Ann come first; after them, the list must
		// still name Helper as Ann's freezer.
		for (int i = 0; i < 10; i++) {
			run("Staff /freeze Ann", "Staff /freeze Ann");
		}
		has(run("Staff /freeze Bob", "Helper /freeze Ann", "Staff /frozenlist", "status Staff"),
				"Player: Bob, Frozen by: Staff]", "Player: Ann, Frozen by: Helper]");
	}

	@Test
	public void freezeGuiReopensUnlessAllowedToClose() throws Exception {
		start("FrozenSound:", "  Enabled: false");
		// Without AccessToCloseGUI, closing the menu ends with it open again by the status line.
		has(freezeBob("Bob close", "status Bob"), "open: 'You are frozen'", "sound: ANVIL_LAND");
		start("FreezeGUI:", "  AccessToCloseGUI: true");
		// start again builds a new server with cleared lists; with closing allowed the menu stays
		// shut until Bob moves, which opens it again.
		has(freezeBob("Bob close", "status Bob"), "open: none");
		has(run("Bob move 1 64 1", "status Bob"), "open: 'You are frozen'");
	}

	@Test
	public void frozenPlayerIsHeld() throws Exception {
		start();
		// The move goes through as an event while Bob's reported location stays at the freeze
		// spot; every other action is cancelled with its own message.
		String held = freezeBob("Bob move 5 64 5", "Bob /vfreeze", "Bob click 0", "Bob drop", "Bob place", "Bob break",
				"Bob attack Staff", "Staff attack Bob");
		has(held, "[server] Bob is at world 100.5 80.0 100.5", "[Bob] You are frozen! Do not log out.",
				"[Bob] You cannot use commands while frozen.", "[Bob] You cannot drop items while frozen.",
				"[Bob] You cannot place blocks while frozen.", "[Bob] You cannot break blocks while frozen.",
				"[Bob] You cannot attack while frozen.");
		// outcomes keeps the reports in order, so this list pins each action to its result; both
		// attacks, by Bob and on Bob, are cancelled.
		assertEquals(Arrays.asList("move went through", "command was cancelled", "click was cancelled", "drop was cancelled",
				"place was cancelled", "break was cancelled", "attack was cancelled", "attack was cancelled"), outcomes(held));
		// Every DamageCause is tried, so a cause outside this list is checked to go through, not
		// only the listed ones to be cancelled.
		List<String> causes = Arrays.asList("DROWNING", "LAVA", "FIRE", "STARVATION", "FIRE_TICK", "SUFFOCATION", "POISON",
				"BLOCK_EXPLOSION", "ENTITY_EXPLOSION", "WITHER", "THORNS");
		for (DamageCause cause : DamageCause.values()) {
			assertEquals(cause.name(), causes.contains(cause.name()), run("Bob hurt " + cause).contains("hurt was cancelled"));
		}
		// The same check for inventory types: only these must give the refusal message, including
		// the player's own inventory.
		List<String> types = Arrays.asList("PLAYER", "ANVIL", "ENDER_CHEST", "HOPPER", "FURNACE", "ENCHANTING", "MERCHANT", "BEACON", "DROPPER");
		for (InventoryType type : InventoryType.values()) {
			assertEquals(type.name(), types.contains(type.name()), run("Bob open " + type).contains("[Bob] You cannot open that while frozen."));
		}
		// Damage another plugin cancelled stays cancelled for a player who is not frozen.
		Bukkit.getPluginManager().registerEvents(new Protection(), null);
		// Protection cancels at LOWEST, which runs before the plugin's handlers, and a single
		// cancelled report is expected for Guest's attack.
		assertEquals(Arrays.asList("attack was cancelled"), outcomes(run("join Guest", "Guest attack Staff")));
	}

	/** Another plugin, one that keeps every player from harm. */
	public static class Protection implements Listener {
		/**
		 * LOWEST priority runs first, so later handlers see the event already cancelled.
		 */
		@EventHandler(priority = EventPriority.LOWEST)
		public void protect(EntityDamageEvent e) {
			e.setCancelled(true);
		}
	}

	@Test
	public void switchesLetAFrozenPlayerAct() throws Exception {
		// Every switch is off and the move message is disabled, so Bob must see no chat line and
		// no action may be cancelled; DisabledFrozenBlockBreak true is the near-miss key.
		start("DisableFrozenDamage: false", "DisableFrozenAttackOtherPlayers: false", "DisableFrozenBlockPlace: false",
				"DisableFrozenBlockBreak: false", "DisabledFrozenBlockBreak: true", "DisableFrozenItemDrop: false", "DisableFrozenChestOpen: false",
				"Player:", "  AllowFrozenMessageOnMove: false");
		freezeBob();
		String acts = run("Bob move 5 64 5", "Bob drop", "Bob place", "Bob break", "Bob attack Staff", "Staff attack Bob", "Bob open ANVIL");
		lacks(acts, "cancelled", "[Bob]");
		// A break the server refused is let through when the switch is off, whatever a similar key says.
		BlockBreakEvent refused = new BlockBreakEvent(Bukkit.getPlayer("Bob"));
		refused.setCancelled(true);
		// callEvent returns the event after all handlers ran, so its cancelled flag shows what
		// they left.
		assertFalse(Bukkit.getPluginManager().callEvent(refused).isCancelled());
	}

	@Test
	public void logoutGivesBackAndTellsStaff() throws Exception {
		start();
		// Staff and Helper, who hold freeze.freeze, get the logout notice; the quit line is hidden
		// from everyone, while the rejoin line still shows.
		String logout = freezeBob("join Helper freeze.freeze", "join Guest", "quit Bob", "join Bob", "status Bob", "Bob /vfreeze");
		has(logout, "[Staff] Bob logged out while frozen!", "[Helper] Bob logged out while frozen!", "[Guest] Bob joined the game",
				"Bob at world 0.0 64.0 0.0", "inventory: {0=DIRT x5}", "effects: []", "command went through");
		// With the default config Bob rejoins unfrozen, so no logged-in notice is expected.
		lacks(logout, "Bob left the game", "logged in while frozen");
		// With no staff left online when Bob quits frozen, he must still come back with no effects
		// and no ICE item, and no quit line is shown.
		String unseen = run("Staff /freeze Bob", "quit Staff", "quit Helper", "quit Bob", "join Bob", "status Bob");
		has(unseen, "effects: []");
		lacks(unseen, "Bob left the game", "ICE");
	}

	@Test
	public void reconnectKeepsThePlayerFrozenOnce() throws Exception {
		// With RemoveFrozenPlayerOnReconnect on, Bob comes back still frozen, his command is
		// cancelled, and both his quit and join lines are hidden from Guest.
		start("Logout:", "  RemoveFrozenPlayerOnReconnect: true");
		String login = freezeBob("join Guest", "quit Bob", "join Bob", "Bob /vfreeze");
		has(login, "[Staff] Bob logged in while frozen!", "command was cancelled");
		lacks(login, "[Guest] Bob left the game", "[Guest] Bob joined the game");
		// One more /freeze unfreezes him, so his next command is no longer cancelled.
		lacks(run("Staff /freeze Bob", "Bob /vfreeze"), "cancelled");
	}

	@Test
	public void restoresOnlyWhatWasSaved() throws Exception {
		// With teleport and items off, unfreezing by logout and by stop must restore only what the
		// freeze changed and raise no error.
		start("FrozenTP:", "  Enabled: false", "FrozenItems:", "  Enabled: false");
		lacks(freezeBob("join Ann", "Staff /freeze Ann", "quit Bob", "join Bob", "stop"), "error");
		// Ann stays frozen until stop, and neither player may keep blindness afterwards.
		lacks(run("status Ann", "status Bob"), "BLINDNESS");
	}

	/**
	 * Collects the server's went-through and cancelled reports in order; 'command went through'
	 * lines are skipped because each allowed command, such as those in freezeBob, prints one,
	 * while cancelled commands are kept.
	 */
	private static List<String> outcomes(String output) {
		List<String> outcomes = new ArrayList<>();
		for (String line : output.split("\n")) {
			if (line.startsWith("[server] ") && (line.endsWith(" went through") || line.endsWith(" was cancelled"))
					&& !line.startsWith("[server] command went")) {
				// 9 is the length of '[server] '.
				outcomes.add(line.substring(9));
			}
		}
		return outcomes;
	}
}
