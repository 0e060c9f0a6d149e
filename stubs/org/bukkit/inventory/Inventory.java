// Stand-in for the Bukkit API (stubs/): numbered slots of item stacks. getItem and getContents hand out
// the stacks themselves, so changing one changes the inventory; setItem and addItem store copies.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {

	private final InventoryType type;
	private final ItemStack[] contents;

	public Inventory(InventoryType type) {
		this.type = type;
		contents = new ItemStack[type.getDefaultSize()];
	}

	public InventoryType getType() {
		return type;
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item == null ? null : item.clone();
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	/**
	 * Each item goes into the first empty slot; it is lost when there is none.
	 */
	public void addItem(ItemStack... items) {
		// Unlike Bukkit, this never merges into matching stacks and returns no leftovers.
		for (ItemStack item : items) {
			for (int slot = 0; slot < contents.length; slot++) {
				if (contents[slot] == null) {
					setItem(slot, item);
					break;
				}
			}
		}
	}
}
