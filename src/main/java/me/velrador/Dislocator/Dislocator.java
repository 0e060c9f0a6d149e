/*
 * Main plugin class. On enable it picks the anvil screen matching the server's internal version,
 * registers itself for events and the /dislocator command, and prepares config.yml before building
 * the item and fuel from it. Interactions with the Dislocator item become add, remove, select or
 * teleport actions on the held stack through WarpUtils, Utils and CostUtils. Clicks in the
 * plugin's anvil screen, recognised by anvil.item() in slot 0, name a warp. Static fields expose
 * the instance and the chosen Anvil.
 */
package me.velrador.Dislocator;

import java.io.File;
import java.util.HashMap;

import me.velrador.Dislocator.Anvil.Anvil;
import me.velrador.Dislocator.Anvil.versions.Anvil_1_10_R1;
import me.velrador.Dislocator.Anvil.versions.Anvil_1_8_R3;
import me.velrador.Dislocator.Anvil.versions.Anvil_1_9_R2;
import me.velrador.Dislocator.Commands.DislocatorCommand;
import me.velrador.Dislocator.Utils.CostUtils;
import me.velrador.Dislocator.Utils.ItemUtils;
import me.velrador.Dislocator.Utils.Utils;
import me.velrador.Dislocator.Utils.WarpUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Dislocator extends JavaPlugin implements Listener {
	
	/**
	 * The Version key of config.yml must hold this value; any other value, or none, triggers
	 * updateConfig on enable.
	 */
	public static final String CONFIG_VERSION = "1.2";
	
	public FileConfiguration config;
	public static HashMap<String, String> add = new HashMap<String, String>();
	
	public static Dislocator plugin;
	/**
	 * Stays null only on unsupported versions, and then the plugin disables itself before
	 * registering handlers. That is why the handlers call item() on it without a null check.
	 */
	public static Anvil anvil = null;
	public static boolean economyEnabled;
	
	public void onEnable() {
		plugin = this;
		// The server class sits in a package ending in the version tag, e.g.
		// org.bukkit.craftbukkit.v1_10_R1, so the text after the last dot gives v1_10_R1.
		String serverPackage = Bukkit.getServer().getClass().getPackage().getName();
		String version = serverPackage.substring(serverPackage.lastIndexOf('.') + 1);
		
		if (version.equals("v1_10_R1")) {
			anvil = new Anvil_1_10_R1();
		} else if (version.equals("v1_9_R2")) {
			anvil = new Anvil_1_9_R2();
		} else if (version.equals("v1_8_R3")) {
			anvil = new Anvil_1_8_R3();
		}	
		
		// Only the three listed versions get an anvil. For any other, the plugin disables itself
		// and returns before events or the command are registered.
		if (anvil == null) {
			getLogger().severe("Failed to setup Dislocator!");
			getLogger().severe("Your server version is not compatible with this plugin!");
			Bukkit.getPluginManager().disablePlugin(this);
			return;	
		}
		
		Bukkit.getPluginManager().registerEvents(this, this);
		getCommand("dislocator").setExecutor(new DislocatorCommand());
		// Config is created before the item and fuel are set up, since both are read from it.
		createConfig();
		
		ItemUtils.createItem();
		CostUtils.setFuel();
		
	}
	
	/**
	 * Right click teleports, sneaking right click selects the next location, left click adds one,
	 * and sneaking left click removes the selected one. The event is cancelled before any branch,
	 * so even a physical action with the item is cancelled.
	 */
	@EventHandler
	public void onInteract(PlayerInteractEvent ev) {
		Player player = ev.getPlayer();
		ItemStack item = ev.getItem();
		
		if (!ItemUtils.isItem(item)) {
			return;
		}
		ev.setCancelled(true);
		
		if (ev.getAction() == Action.RIGHT_CLICK_AIR || ev.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (player.isSneaking()) {
				selectAction(player, item);
				return;
			}
			tpAction(player, item);
			return;
		
		} else if (ev.getAction() == Action.LEFT_CLICK_AIR || ev.getAction() == Action.LEFT_CLICK_BLOCK) {
			if (player.isSneaking()) {
				removeAction(player, item);
				return;
			}
			addAction(player, item);
			return;

		} else {
			return;
		}

	}
	
	@EventHandler
	public void clickEvent(InventoryClickEvent event) {
		Inventory inv = event.getClickedInventory();
		
		if (inv == null) {
			return;
		}
		
		if (inv.getType() != InventoryType.ANVIL) {
			return;
		}
		
		ItemStack customItem = inv.getItem(0);
		
		if (customItem == null || !customItem.equals(anvil.item())) {
			return;
		}
		// Any click in this screen is cancelled so no stack moves. A non-empty clicked stack then
		// names the warp via its display name and closes the screen.
		event.setCancelled(true);
		
		Player player = (Player) event.getWhoClicked();
		ItemStack item = event.getCurrentItem();
		
		if (item == null || item.getType() == Material.AIR) {
			return;
		}
		WarpUtils.setWarp(player, item.getItemMeta().getDisplayName());
		player.closeInventory();
		player.updateInventory();

	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent event) {
		// A dropped anvil marker item is removed as an entity, so it does not stay in the world.
		if (!(event.getItemDrop().getItemStack().equals(anvil.item()))) {
			return;
		}
		event.getItemDrop().remove();
	}
	
	/**
	 * Closing the plugin's anvil screen costs one experience level. This includes the close done
	 * by clickEvent after a warp is saved.
	 */
	@EventHandler
	public void onClose(InventoryCloseEvent event) {
		Inventory inv = event.getInventory();
		
		if (inv.getType() != InventoryType.ANVIL) {
			return;
		}
		ItemStack customItem = inv.getItem(0);
		
		if (customItem == null || !customItem.equals(anvil.item())) {
			return;
		}
		
		((Player) event.getPlayer()).giveExpLevels(-1);
	}
	
	/**
	 * Limits come from Utils.getWarpLimit: -2 forbids adding, -1 means no limit, and any other
	 * value caps the lore line count. With a limit of 3 and 3 lore lines, 3 >= 3 refuses the add.
	 */
	public void addAction(Player player, ItemStack item) {
		if (!player.hasPermission("dislocator.use")) {
			Utils.sendMessage(player, "&cUh oh, you dont have the permission to do this action.");
			return;
		}
		
		int perm = Utils.getWarpLimit(player);
		int warps = Utils.getLore(item).size();

		if (perm == -2) {
			Utils.sendMessage(player, "&cYou dont have the permissions to add Locations!");	
			return;
		
		} else if (perm != -1 && (warps >= perm)) {
			Utils.sendMessage(player, "&cYou already reach the max number of Locations!");
			Utils.sendMessage(player, "&cYou only can have " + perm + " Locations!");	
			return;
			
		}
		WarpUtils.addWarp(player, player.getLocation());
		player.updateInventory();

	}
	
	public void removeAction(Player player, ItemStack item) {
		if (!player.hasPermission("dislocator.use")) {
			Utils.sendMessage(player, "&cUh oh, you dont have the permission to do this action.");
			return;
		}
		
		// Read before removeWarp so the message names the location being removed.
		String selected = Utils.getName(item);

		if (!WarpUtils.removeWarp(item)) {
			Utils.sendMessage(player, "&cLocation has not been set.");
			return;
		}
			
		Utils.sendMessage(player, "&cRemoved: &b" + selected);
		
		// When locations remain, the next one becomes the selection.
		if (!Utils.getLore(item).isEmpty()) {
			WarpUtils.selectNext(item, player);
		}
		player.updateInventory();

	}
	
	public void selectAction(Player player, ItemStack item) {
		if (!player.hasPermission("dislocator.use")) {
			Utils.sendMessage(player, "&cUh oh, you dont have the permission to do this action.");
			return;
		}
		
		// A false result from selectNext ends the action silently.
		if (!WarpUtils.selectNext(item, player)) {
			return;
		}
		
		player.sendMessage("Selected: " + Utils.getName(item));
		player.updateInventory();

	}
	
	/**
	 * Checks run in order: permission, a selected location from Utils.getLoc, then fuel. Fuel is
	 * taken only after all checks pass, and before the teleport.
	 */
	public void tpAction(Player player, ItemStack item) {
		if (!player.hasPermission("dislocator.use")) {
			Utils.sendMessage(player, "&cUh oh, you dont have the permission to do this action.");
			return;
		}
		
		Location loc = Utils.getLoc(item);

		if (loc == null) {
			Utils.sendMessage(player, "&cLocation has not been set.");
			return;
		}

		if (!CostUtils.hasFuel(player)) {
			Utils.sendMessage(player, "&cYou dont have enough fuel to use the &dDislocator&c!");
			return;
		}

		CostUtils.removeFuel(player);
		player.teleport(loc);
		Utils.sendMessage(player, "&eTeleported to: &b" + Utils.getName(item));
		return;

	}
	
	/**
	 * Any exception is printed and swallowed, so onEnable still goes on to build the item and
	 * fuel.
	 */
	private void createConfig() {
		try {
	        if (!getDataFolder().exists()) {
	            getDataFolder().mkdirs();
	        }
	        
	        File file = new File(getDataFolder(), "config.yml");
	        
	        if (!file.exists()) {
	        	getLogger().info("Config.yml not found, creating the file!");
	        	config = getConfig();
	        	config.options().copyDefaults(true);
	        	saveDefaultConfig();
	        
	        } else {
	        	getLogger().info("Config.yml found, just loading!");
	        }
	        config = getConfig();
	        // A config.yml of another version gets the new keys of the bundled one and keeps its own
	        // values, under this version.
	        if (!CONFIG_VERSION.equals(config.getString("Version"))) {
	        	config.set("Version", CONFIG_VERSION);
	        	updateConfig();
	        }
	    
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Items already in play and the fuel are refreshed after the config reloads.
	 */
	public void reload() {
		reloadConfig();
		config = getConfig();
		ItemUtils.updateAllItems();
		CostUtils.setFuel();
		
	}
	
	/**
	 * Every key path, nested ones included, is copied with its value. The file is then deleted and
	 * the bundled default written again, and the copied values are set back over it and saved.
	 * Version was already set by createConfig before the copy, so the saved file carries
	 * CONFIG_VERSION.
	 */
	public void updateConfig() {
		String filePath = this.getDataFolder() + "/config.yml";
	    File file = new File (filePath);
	    HashMap<String, Object> settings = new HashMap<String, Object>();
	    
	    if (file.exists()) {
	    	for (String path: config.getKeys(true)) {
	    		settings.put(path, config.get(path));
	    	}
	    	file.delete();
	    	getConfig().options().copyDefaults(true);
	    	saveDefaultConfig();
	    	
	    	for (String path: settings.keySet()) {
	    		config.set(path, settings.get(path));
	    	}
	    	
	    	saveConfig();
	    	config = getConfig();

	    }
		
	}
	
	public static Dislocator getInstance() {
		return plugin;
	}
}
