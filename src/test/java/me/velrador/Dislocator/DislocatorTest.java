package me.velrador.Dislocator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.velrador.Dislocator.Anvil.versions.Anvil_1_9_R2;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each job as a player plays it at the console of the stand-in 1.10 server.
 */
public class DislocatorTest {

	/**
	 * These are exact texts as last returns them, with colour codes stripped; NO_FUEL already
	 * carries Steve's prefix and NO_PERMISSION does not.
	 */
	private static final String NO_PERMISSION = "Uh oh, you dont have the permission to use this command.";
	private static final String NO_FUEL = "Steve: You dont have enough fuel to use the Dislocator!";

	/**
	 * Each test gets a new root, so each server writes its own plugins/Dislocator folder.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The server is reassigned by start and by enableOnV1_9_R2PicksItsAnvil, and Bukkit's static
	 * server follows whichever was built last.
	 */
	private Server server;
	private Player steve;

	/**
	 * Runs before each test and is called again by tests that change config.yml, so that a new
	 * server enables the plug-in again on the same folder.
	 */
	@Before
	public void start() throws Exception {
		server = new CraftServer(folder.getRoot());
		// Bukkit's static server is the one just built, so this gets the new server's Steve rather
		// than an earlier one.
		steve = Bukkit.getPlayerExact("Steve");
	}

	/**
	 * Plays the lines in order and returns only the event of the last line, which is null when
	 * that line fires none, as for a command, a grant or a move.
	 */
	private Event run(String... lines) {
		Event event = null;
		for (String line : lines) {
			event = server.run(line);
		}
		return event;
	}

	/**
	 * The last line printed, without colour codes.
	 */
	private String last() {
		// Fails when nothing has been printed yet, since the index is then -1.
		List<String> log = server.getLog();
		return ChatColor.stripColor(log.get(log.size() - 1));
	}

	/**
	 * Steve receives a Dislocator, may use it and add locations, and adds the named ones where he
	 * stands.
	 */
	private ItemStack dislocator(String... locations) {
		// Each grant comes before the step that needs it: give needs dislocator.item, and
		// dislocator.add.unlimited removes the limit on adds.
		run("grant dislocator.item", "/dislocator give", "grant dislocator.use", "grant dislocator.add.unlimited");
		for (String name : locations) {
			// One add per name: left opens the anvil with the paper in slot 0, type puts a renamed
			// copy in slot 2, and click 2 takes it. A name with a space, such as "Far Away", works
			// because type keeps the whole rest of the line.
			run("left", "type " + name, "click 2");
		}
		// The inventory starts empty, so the Dislocator is expected in slot 0.
		return steve.getInventory().getItem(0);
	}

	private Path config() {
		return new File(folder.getRoot(), "plugins/Dislocator/config.yml").toPath();
	}

	private void writeConfig(String type, String amount) throws Exception {
		// For example, writeConfig("XP", "3") sets a cost of three XP levels, which
		// teleportPaysXpFuel checks by going from level 5 to 2.
		String cost = "Cost:\n  type: " + type + "\n  material: ENDER_PEARL\n  amount: " + amount + "\n";
		// Overwrites the whole file; the item becomes a STICK named &bPorter, which reads §bPorter
		// once colour codes are translated.
		Files.write(config(), ("Version: '1.2'\nItem:\n  material: STICK\n  name: '&bPorter'\n" + cost).getBytes());
	}

	@Test
	public void enableWritesTheBundledConfigOnceAndRegisters() throws Exception {
		// The first enable, run by start, copies the bundled config.yml byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("src/main/resources/config.yml").toPath()), Files.readAllBytes(config()));
		writeConfig("ITEM", "1");
		// A second start on the same folder has to read the written file and keep it, not
		// overwrite it.
		start();
		ItemStack item = dislocator();
		assertEquals(Material.STICK, item.getType());
		assertEquals("§bPorter", item.getItemMeta().getDisplayName());
		// A cancelled right-click with the item shows that the plug-in's listener is registered.
		assertTrue(run("right").isCancelled());
	}

	@Test
	public void enableOnV1_9_R2PicksItsAnvil() throws Exception {
		// newFolder gives a second root, so this server starts from the bundled config, and its
		// package carries v1_9_R2.
		server = new org.bukkit.craftbukkit.v1_9_R2.CraftServer(folder.newFolder());
		steve = Bukkit.getPlayerExact("Steve");
		dislocator();
		run("left");
		// Dislocator.anvil is static, so it reflects the server that was enabled last.
		assertEquals(Anvil_1_9_R2.class, Dislocator.anvil.getClass());
		// The left-click opened the anvil with the plug-in's paper in slot 0.
		assertEquals(Dislocator.anvil.item(), steve.getOpenInventory().getItem(0));
	}

	@Test
	public void usageAndHelpBoxesAreColoured() {
		// The lines are a bare command, help, and an unknown subcommand; the unknown one gets the
		// same usage box as the bare command.
		run("/dislocator", "/dislocator help", "/dislocator fly");
		List<String> log = server.getLog();
		String usage = log.get(log.size() - 3);
		// Steve has to receive '§' codes, with every '&' code already translated.
		assertTrue(usage.startsWith("Steve: §e+---") && usage.contains("§aDislocator Plugin") && !usage.contains("&"));
		assertTrue(log.get(log.size() - 2).contains("§aDislocator Commands"));
		assertEquals(usage, log.get(log.size() - 1));
	}

	@Test
	public void giveHandsOutOneDislocator() {
		// Steve holds no permission yet, so give is refused.
		run("/dislocator give");
		assertEquals("Steve: " + NO_PERMISSION, last());
		// The console holds every permission but cannot receive an item, so it gets its own
		// message.
		run("console dislocator give");
		assertEquals("CONSOLE: You cant give the item to yourself!", last());
		ItemStack item = dislocator();
		run("/dislocator give");
		assertEquals("Steve: You already own a Dislocator!", last());
		assertEquals(Material.COMPASS, item.getType());
		assertEquals("§dDislocator", item.getItemMeta().getDisplayName());
		// Asking a second time must not put a second Dislocator in slot 1.
		assertNull(steve.getInventory().getItem(1));
	}

	@Test
	public void giveToAnOnlinePlayer() {
		run("/dislocator give Alex");
		assertEquals("Steve: " + NO_PERMISSION, last());
		// Giving to another player needs dislocator.item.others, and Alex has not joined yet.
		run("grant dislocator.item.others", "/dislocator give Alex");
		assertEquals("Steve: The player doesnt exist! :(", last());
		// The second give finds the Dislocator Alex already holds.
		run("join Alex", "/dislocator give Alex", "/dislocator give Alex");
		assertEquals("Steve: The player already own a Dislocator!", last());
		assertEquals(Material.COMPASS, Bukkit.getPlayerExact("Alex").getInventory().getItem(0).getType());
	}

	@Test
	public void reloadFollowsTheChangedItemAndCost() throws Exception {
		ItemStack item = dislocator("Home");
		writeConfig("MONEY", "2");
		// The reload has to change the item Steve already holds, not only items given later.
		run("grant dislocator.reload", "/dislocator reload");
		assertEquals("Steve: Configuration reloaded!", last());
		assertEquals(Material.STICK, item.getType());
		assertEquals("§bPorter", item.getItemMeta().getDisplayName());
		// Money costs items while no economy is hooked, and only one stack counts.
		run("pickup ENDER_PEARL 1", "pickup ENDER_PEARL 1", "right");
		assertEquals(NO_FUEL, last());
		run("pickup ENDER_PEARL 2", "right");
		assertEquals("Steve: Teleported to: Home", last());
		assertNull(steve.getInventory().getItem(3));
	}

	@Test
	public void updateConvertsTheHeldItem() {
		// update acts on the sender's held item, so the console is refused.
		run("console dislocator update");
		assertEquals("CONSOLE: You can not use this command!", last());
		// A held STICK without dislocator.convert is refused.
		run("pickup STICK 1", "/dislocator update");
		assertEquals("Steve: " + NO_PERMISSION, last());
		// With the permission, the held stick becomes the configured Dislocator in place.
		run("grant dislocator.convert", "/dislocator update");
		assertEquals(Material.COMPASS, steve.getInventory().getItem(0).getType());
		assertEquals("§dDislocator", steve.getInventory().getItem(0).getItemMeta().getDisplayName());
	}

	@Test
	public void addStoresNamedLocationsThroughTheAnvil() {
		ItemStack item = dislocator();
		// Opening the anvil gives Steve one level, which is gone again once the add has finished.
		run("move 10 70 -5", "left");
		assertEquals(1, steve.getLevel());
		// Taking slot 2 before anything is typed stores nothing, because the result slot is still
		// empty.
		run("click 2");
		assertNull(item.getItemMeta().getLore());
		// The second location is stored at 0 64 0, after moving away from the first.
		run("type Home", "click 2", "move 0 64 0", "left", "type Far Away", "click 2");
		assertNull(steve.getOpenInventory());
		assertEquals(0, steve.getLevel());
		// The paper must not come back into Steve's inventory when the menu closes.
		assertNull(steve.getInventory().getItem(1));
		List<String> lore = item.getItemMeta().getLore();
		// Each line holds a colour code, the name, a space and the encoded location; §a marks the
		// selected Home and §c the other line.
		assertTrue(lore.get(0).startsWith("§aHome §") && lore.get(1).startsWith("§cFar Away §") && !lore.get(1).contains("70"));
		run("grant dislocator.fuel.bypass", "right");
		// The bypass skips the fuel, and Steve lands where Home was stored, with yaw and pitch
		// included.
		assertEquals("world 10.0 70.0 -5.0 0.0 0.0", steve.getLocation().toString());
	}

	@Test
	public void addKeepsToTheLimit() {
		// Without dislocator.use, the left-click is refused before any add check.
		run("grant dislocator.item", "/dislocator give", "left");
		assertEquals("Steve: Uh oh, you dont have the permission to do this action.", last());
		run("grant dislocator.use", "left");
		assertEquals("Steve: You dont have the permissions to add Locations!", last());
		// Holding add.1 and add.2, the higher one counts, so the third add is refused after two.
		run("grant dislocator.add.1", "grant dislocator.add.2", "left", "type A", "click 2", "left", "type B", "click 2", "left");
		assertEquals("Steve: You only can have 2 Locations!", last());
		// unlimited is checked first in getWarpLimit, so the anvil opens again.
		run("grant dislocator.add.unlimited", "left");
		assertNotNull(steve.getOpenInventory());
	}

	@Test
	public void selectWraps() {
		dislocator("Home", "Mine");
		// A sneaking right-click selects the next location: from Home it moves to Mine, then wraps
		// back to Home.
		run("sneak on", "right");
		assertEquals("Steve: Selected: Mine", last());
		run("right");
		assertEquals("Steve: Selected: Home", last());
	}

	@Test
	public void removeSelectsAnother() {
		dislocator("Home", "Mine");
		// A sneaking left-click removes the selected Home, and the teleport that follows shows
		// that Mine became selected.
		run("sneak on", "left");
		assertEquals("Steve: Removed: Home", last());
		run("sneak off", "grant dislocator.fuel.bypass", "right");
		assertEquals("Steve: Teleported to: Mine", last());
		// Once Mine is removed as well, no location is left.
		run("sneak on", "left", "left");
		assertEquals("Steve: Location has not been set.", last());
	}

	@Test
	public void teleportPaysItemFuel() {
		dislocator();
		run("right");
		assertEquals("Steve: Location has not been set.", last());
		// Steve holds no ender pearls yet, so the item fuel of the bundled config is missing.
		run("move 5 64 5", "left", "type Home", "click 2", "move 0 64 0", "right");
		assertEquals(NO_FUEL, last());
		run("pickup ENDER_PEARL 3", "right");
		assertEquals(5.0, steve.getLocation().getX(), 0);
		// Three pearls go down to two, so the bundled cost is one pearl.
		assertEquals(2, steve.getInventory().getItem(1).getAmount());
		// With the bypass, the pearls stay at two while Steve still moves back to Home.
		run("grant dislocator.fuel.bypass", "move 0 64 0", "right");
		assertEquals(2, steve.getInventory().getItem(1).getAmount());
		assertEquals(5.0, steve.getLocation().getX(), 0);
	}

	@Test
	public void teleportPaysXpFuel() throws Exception {
		dislocator("Home");
		writeConfig("XP", "3");
		// The reload runs from the console, which holds every permission, so Steve needs no reload
		// grant.
		run("console dislocator reload", "level 5", "right");
		assertEquals(2, steve.getLevel());
		// Level 5 minus 3 leaves 2, which is short of the next cost of 3.
		run("right");
		assertEquals(NO_FUEL, last());
	}

	@Test
	public void clicksWithTheDislocatorAndInItsMenuAreCancelled() {
		// The STICK takes slot 0, so the Dislocator goes to slot 1.
		run("pickup STICK 1", "grant dislocator.item", "/dislocator give");
		// A click while holding another item is left alone.
		assertFalse(run("right").isCancelled());
		assertTrue(run("hold 1", "left").isCancelled());
		run("grant dislocator.use", "grant dislocator.add.1", "left");
		// A click inside the plug-in's anvil is cancelled.
		assertTrue(run("click 1").isCancelled());
		run("close");
		// Closing the menu also takes back the level that opening it gave.
		assertEquals(0, steve.getLevel());
		steve.openInventory(Bukkit.createInventory(steve, InventoryType.ANVIL));
		// An anvil the plug-in did not open is left alone.
		assertFalse(run("click 0").isCancelled());
	}

	@Test
	public void olderConfigGetsTheNewKeysOnce() throws Exception {
		// A file at Version 1.1 without a Cost section stands for an older config.
		Files.write(config(), "Version: '1.1'\nItem:\n  material: STICK\n  name: '&bPorter'\n".getBytes());
		start();
		String upgraded = new String(Files.readAllBytes(config()));
		// The upgrade keeps the user's values and adds the new keys with their defaults.
		assertTrue(upgraded.contains("Version: '1.2'") && upgraded.contains("name: '&bPorter'") && upgraded.contains("type: ITEM"));
		// A second start must leave the upgraded file unchanged.
		start();
		assertEquals(upgraded, new String(Files.readAllBytes(config())));
	}
}
