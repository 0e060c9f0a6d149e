// Stand-in for the Bukkit API (stubs/): the kinds of inventory, with their number of slots.
package org.bukkit.event.inventory;

public enum InventoryType {
	ANVIL(3), PLAYER(36);

	private final int size;

	InventoryType(int size) {
		this.size = size;
	}

	public int getDefaultSize() {
		return size;
	}
}
