package me.velrador.Dislocator.Anvil.versions;

import me.velrador.Dislocator.Anvil.Anvil;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The anvil menu through the Bukkit API. Those calls are the same on 1.9 and 1.8, whose classes reuse
 * this one.
 */
public class Anvil_1_10_R1 implements Anvil {
	
	/**
	 * The one paper item every menu shows; item() returns this same instance.
	 */
	private final ItemStack item = new ItemStack(Material.PAPER);
	
	public Anvil_1_10_R1() {
		ItemMeta im = item.getItemMeta();
		im.setDisplayName("Name this location");
		item.setItemMeta(im);
	}
	
	public void openAnvil(Player p) {
		Inventory inv = Bukkit.createInventory(p, InventoryType.ANVIL);
		// The typed name goes onto the item in this first slot.
		inv.setItem(0, item);
		p.openInventory(inv);
	}
	
	public ItemStack item() {
		return item;
	}
}
