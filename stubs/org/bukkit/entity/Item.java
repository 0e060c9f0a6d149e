// Stand-in for the Bukkit API (stubs/): an item lying in the world.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item {

	private final ItemStack itemStack;
	private boolean dead;

	public Item(ItemStack itemStack) {
		this.itemStack = itemStack;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}
}
