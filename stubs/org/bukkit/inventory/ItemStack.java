// Stand-in for the Bukkit API (stubs/): an amount of a material with a name and lore. Two stacks are
// equal when their type, amount, name and lore are.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private Material type;
	private int amount;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public boolean hasItemMeta() {
		return !meta.equals(new ItemMeta());
	}

	/**
	 * A copy: changes take effect through setItemMeta. AIR has none.
	 */
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
		// Always true, and null throws; Bukkit gives false for unfitting meta, and null clears it.
		return true;
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount);
		copy.meta = meta.clone();
		return copy;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ItemStack)) {
			return false;
		}
		ItemStack stack = (ItemStack) other;
		return type == stack.type && amount == stack.amount && meta.equals(stack.meta);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, meta);
	}

	@Override
	public String toString() {
		return type + " x " + amount + " " + meta;
	}
}
