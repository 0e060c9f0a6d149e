// Stand-in for the Bukkit API (stubs/): a player's inventory; the held hotbar slot is the main hand.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {

	private int heldItemSlot;

	public PlayerInventory() {
		super(InventoryType.PLAYER);
	}

	public ItemStack getItemInHand() {
		return getItem(heldItemSlot);
	}

	public void setHeldItemSlot(int slot) {
		heldItemSlot = slot;
	}
}
