/*
 * Stores warps as lore lines on the player's special item, each line holding a name and an encoded
 * location. A §a prefix marks the one selected line and the others carry §c. addWarp parks the
 * encoded location in Dislocator.add under the player's name and opens an anvil. setWarp later
 * joins the chosen name to that location and appends the line.
 */
package me.velrador.Dislocator.Utils;

import java.util.List;

import me.velrador.Dislocator.Dislocator;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WarpUtils {
	
	public static void addWarp(Player player, Location cords) {
		String s = HiddenStringUtils.encodeString(Utils.locToString(cords));
		
		Dislocator.add.put(player.getName(), s);
		player.giveExpLevels(1);
		Dislocator.anvil.openAnvil(player);
	}
	
	public static void setWarp(Player player, String name) {
		ItemStack item = ItemUtils.getPlayerItem(player);
		if(item == null) {return;}
		
		String warp = name+" "+Dislocator.add.get(player.getName());
		List<String> lore = Utils.getLore(item);
		
		lore.add("§c"+warp);
		Utils.setLore(item, lore);
		
		Dislocator.add.remove(player.getName());
		
		// The first warp added to an item with nothing selected is selected at once.
		if(getSelected(item) == -1) {
			selectNext(item, player);
			player.updateInventory();
		}
	}
	
	public static boolean removeWarp(ItemStack item) {
		int index = getSelected(item);
		
		if(index == -1) {return false;}
		
		List<String> lore = Utils.getLore(item); 
		// Deleting the selected line leaves no line selected until selectNext runs.
		lore.remove(index);
		Utils.setLore(item, lore);
		
		return true;
	}
	
	public static int getSelected(ItemStack item) {
		List<String> lore = Utils.getLore(item);
		
		for(String s : lore) {
			if(!s.startsWith("§a")) {continue;}
			// Returns the index of the first line with the selected prefix.
			return lore.indexOf(s);
		}
		return -1;
	}
	
	public static boolean selectNext(ItemStack item, Player player) {
		List<String> lore = Utils.getLore(item);
		
		int index = getSelected(item);
		
		if(index == -1) {
			if(lore.isEmpty()) {
				player.sendMessage("§cLocation has not been add.");
				return false;
			}
			
			String l1 = lore.get(0);
			// substring(2) strips the existing two-character colour prefix before the new one is
			// added.
			l1 = l1.substring(2, l1.length());
			l1 = "§a"+l1;
			
			lore.set(0, l1);
			Utils.setLore(item, lore);
			return true;
			
		} else if(lore.size() == 1) {
			return false;
		} else if(index == lore.size()-1) {
			
			String l1 = lore.get(index);
			String l2 = lore.get(0);
			
			l1 = l1.substring(2, l1.length());
			l1 = "§c"+l1;
			l2 = l2.substring(2, l2.length());			
			l2 = "§a"+l2;
			
			lore.set(0, l2);
			lore.set(index, l1);
			Utils.setLore(item, lore);
			
			return true;
		} else {
			String l1 = lore.get(index);
			String l2 = lore.get(index+1);
			
			l1 = l1.substring(2, l1.length());
			l1 = "§c"+l1;
			l2 = l2.substring(2, l2.length());
			l2 = "§a"+l2;
			
			lore.set(index+1, l2);
			lore.set(index, l1);
			Utils.setLore(item, lore);
			
			return true;
		}
	}
	
}
