/*
 * Builds and recognises the plugin's special item, a stack of a configured material with a
 * colour-translated display name held as a static template. createItem must run before giveItem or
 * isItem, which compare against the stored material and name. updateAllItems reloads the template
 * and rewrites matching items in online players' inventories.
 */
package me.velrador.Dislocator.Utils;

import java.util.ArrayList;

import me.velrador.Dislocator.Dislocator;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtils {
	
	private static ItemStack item;
	private static Material mat;
	private static String name;
	
	public static void createItem() {
		FileConfiguration config = Dislocator.getInstance().config;
		
		mat = Material.getMaterial(config.getString("Item.material"));
		name = ChatColor.translateAlternateColorCodes('&', config.getString("Item.name"));
		
		item = new ItemStack(mat);
		ItemMeta im = item.getItemMeta();
		im.setDisplayName(name);
		item.setItemMeta(im);
	}
	
	public static void giveItem(Player player) {
		player.getInventory().addItem(item);
	}
	
	public static ItemStack getPlayerItem(Player player) {
		for(ItemStack item : player.getInventory().getContents()) {
			if(isItem(item)) {return item;}
		}
		return null;
	}
	
	@SuppressWarnings("deprecation")
	public static boolean isItem(ItemStack item) {
		if(item == null) {return false;}
		if(item.getType() != mat) {return false;}
		// An item counts only if both its material and its exact display name match, so a renamed
		// stack of the same material is not recognised.
		if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().getDisplayName().equals(name)) {
			return true;
		}
		return false;
	}
	
	public static void updateItem(ItemStack item) {
		item.setType(mat);
		ItemMeta im = item.getItemMeta();
		im.setDisplayName(name);
		item.setItemMeta(im);
	}
	
	public static void updateAllItems() {
		// Matches are gathered before createItem replaces mat and name, because isItem checks
		// against the current template and would miss the old items afterwards.
		ArrayList<ItemStack> items = new ArrayList<ItemStack>();
		
		for(Player p : Bukkit.getOnlinePlayers()) {
			for(ItemStack item : p.getInventory().getContents()) {
				if(isItem(item)) {items.add(item);}
			}
		}
		ItemStack oldItem = item;
		createItem();
		
		if(oldItem.equals(item)) {return;}
		
		for(ItemStack item : items) {
			if(item == null) {continue;}
			updateItem(item);
		}
	}

}
