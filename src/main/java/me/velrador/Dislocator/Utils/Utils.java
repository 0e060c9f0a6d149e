package me.velrador.Dislocator.Utils;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class Utils {
	
	/**
	 * The world's name, x, y, z, yaw and pitch, split by commas; getLoc turns it back.
	 */
	public static String locToString(Location loc) {
		// The world name must hold no comma, since getLoc splits on commas. Coordinates print as
		// doubles: "world,10.0,70.0,-5.0,0.0,0.0".
		return loc.getWorld().getName()+","+loc.getX()+","+loc.getY()+","+loc.getZ()+","+loc.getYaw()+","+loc.getPitch();
	}
	
	/**
	 * A copy of the item's lore that the caller may change; empty when there is none.
	 */
	public static List<String> getLore(ItemStack item) {
		List<String> lore = item.getItemMeta().getLore();
		if(lore == null) {return new ArrayList<String>();}
		return new ArrayList<String>(lore);
	}
	
	public static void setLore(ItemStack item, List<String> lore) {
		ItemMeta im = item.getItemMeta();
		// getItemMeta hands out a copy in Bukkit, so the lore only sticks once the meta is set
		// back.
		im.setLore(lore);
		item.setItemMeta(im);
	}
	
	/**
	 * The name of the selected location, or null when none is selected.
	 */
	public static String getName(ItemStack item) {
		String warp = getSelectedWarp(item);
		if(warp == null) {return null;}
		// Index 2 skips the two-character colour code, and the name ends at the last space, so
		// names may hold spaces: "§cFar Away §…" gives "Far Away".
		return warp.substring(2, warp.lastIndexOf(' '));
	}
	
	/**
	 * The selected location in its world, or null when none is selected.
	 */
	public static Location getLoc(ItemStack item) {
		String warp = getSelectedWarp(item);
		if(warp == null) {return null;}
		// The six fields come back in locToString's order.
		String[] loc = HiddenStringUtils.decodeString(warp.substring(warp.lastIndexOf(' ')+1)).split(",");
		return new Location(Bukkit.getWorld(loc[0]), Double.parseDouble(loc[1]), Double.parseDouble(loc[2]),
				Double.parseDouble(loc[3]), Float.parseFloat(loc[4]), Float.parseFloat(loc[5]));
	}
	
	/**
	 * The selected lore line: a colour code, the name, a space and the hidden location.
	 */
	private static String getSelectedWarp(ItemStack item) {
		int index = WarpUtils.getSelected(item);
		// -1 means no location is selected.
		if(index == -1) {return null;}
		return getLore(item).get(index);
	}
	
	public static void sendMessage(Player player, String msg) {
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
	}
	
	/**
	 * -2 without an add permission, -1 with dislocator.add.unlimited, otherwise the highest n of the
	 * dislocator.add.n nodes the player holds.
	 */
	public static int getWarpLimit(Player player) {
		// The unlimited node wins over any numbered one.
		if(player.hasPermission("dislocator.add.unlimited")) {return -1;}
		int limit = -2;
		
		for(PermissionAttachmentInfo info : player.getEffectivePermissions()) {
			String perm = info.getPermission();
			// Only granted nodes made of digits count; holding dislocator.add.1 and
			// dislocator.add.2 gives 2.
			if(!info.getValue() || !perm.matches("dislocator\\.add\\.\\d+")) {continue;}
			limit = Math.max(limit, Integer.parseInt(perm.substring("dislocator.add.".length())));
		}
		return limit;
	}

}
