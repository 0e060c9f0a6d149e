// Stand-in for the Bukkit API (stubs/): a player clicks a slot of an inventory; an empty one holds AIR.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

	private final Player whoClicked;
	private final Inventory clickedInventory;
	private final int slot;

	public InventoryClickEvent(Player whoClicked, Inventory clickedInventory, int slot) {
		this.whoClicked = whoClicked;
		this.clickedInventory = clickedInventory;
		this.slot = slot;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public Inventory getClickedInventory() {
		return clickedInventory;
	}

	public ItemStack getCurrentItem() {
		ItemStack item = clickedInventory.getItem(slot);
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}
}
