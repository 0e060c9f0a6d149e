/*
 * Per-server-version anvil screen: openAnvil shows it; item returns its marker stack.
 */
package me.velrador.Dislocator.Anvil;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface Anvil {
	public void openAnvil(Player p);
	public ItemStack item();
}
