// Stand-in for the Bukkit API (stubs/): an online player with permission nodes, a level, a location, an
// inventory and the menu that is open. Messages go to the server's print.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachmentInfo;

public class Player implements CommandSender {

	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private Inventory openInventory;
	private boolean sneaking;
	private int level;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print(name, message);
	}

	public boolean hasPermission(String permission) {
		// Only granted nodes count; Bukkit also applies a node's default while it is unset.
		return permissions.contains(permission);
	}

	public void setPermission(String permission, boolean value) {
		if (value) {
			permissions.add(permission);
		} else {
			permissions.remove(permission);
		}
	}

	public Set<PermissionAttachmentInfo> getEffectivePermissions() {
		Set<PermissionAttachmentInfo> effective = new HashSet<PermissionAttachmentInfo>();
		for (String permission : permissions) {
			effective.add(new PermissionAttachmentInfo(permission, true));
		}
		return effective;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void giveExpLevels(int levels) {
		level += levels;
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		// Fires no InventoryOpenEvent, unlike Bukkit.
		openInventory = inventory;
	}

	/**
	 * Fires InventoryCloseEvent; an anvil then drops what its input slots hold through
	 * PlayerDropItemEvent, and a drop that is not removed lands at the player's feet and is picked
	 * up again.
	 */
	public void closeInventory() {
		Inventory closed = openInventory;
		if (closed == null) {
			return;
		}
		openInventory = null;
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));

		for (int slot = 0; slot < 2 && closed.getType() == InventoryType.ANVIL; slot++) {
			ItemStack left = closed.getItem(slot);
			if (left == null) {
				continue;
			}
			Item drop = new Item(left);
			Bukkit.getPluginManager().callEvent(new PlayerDropItemEvent(drop));
			if (!drop.isDead()) {
				inventory.addItem(left);
			}
		}
	}

	/**
	 * Empty in this stub; Bukkit resends the inventory to the client.
	 */
	public void updateInventory() {
	}
}
