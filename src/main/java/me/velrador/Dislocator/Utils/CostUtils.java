/*
 * Decides whether a player can pay the teleport cost and deducts it. It uses a fuel type, material
 * and amount that setFuel loads from the plugin config into static fields. setFuel must run before
 * hasFuel or removeFuel, because both read those fields. Players with the dislocator.fuel.bypass
 * permission skip both the check and the charge.
 */
package me.velrador.Dislocator.Utils;

import me.velrador.Dislocator.Dislocator;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CostUtils {
	
	private static FileConfiguration config;
	
	private static Material fuelItem;
	private static Integer fuelAmount;
	
	private static FuelType fuelType = FuelType.ITEM_FUEL;
	
	public static boolean hasFuel(Player player) {
		if(player.hasPermission("dislocator.fuel.bypass")) {return true;}

		if(fuelType == FuelType.ITEM_FUEL) {
			// Passes only if one single stack holds at least fuelAmount; with an amount of 5, two
			// stacks of 3 fail.
			for(ItemStack item : player.getInventory().getContents()) {
				if(item == null) {continue;}
				if(item.getType() != fuelItem) {continue;}
				if(item.getAmount() >= fuelAmount) {
					return true;
				}
			}
		}
		if(fuelType == FuelType.XP_FUEL) {
			if(player.getLevel() >= fuelAmount) {
				return true;
			} else {
				return false;
			}
		}
		if(fuelType == FuelType.MONEY_FUEL) {
			return false;
		}
		
		return false;
	}
	
	public static void removeFuel(Player player) {
		if(player.hasPermission("dislocator.fuel.bypass")) {return;}

		if(fuelType == FuelType.ITEM_FUEL) {
			// Takes the charge from the first matching stack large enough to cover it, clearing a
			// slot that holds exactly the amount and shrinking a larger one; smaller stacks are
			// skipped.
			for(int i = 0; i < player.getInventory().getSize(); i++) {
				ItemStack item = player.getInventory().getItem(i);
				
				if(item == null) {continue;}
				if(item.getType() != fuelItem) {continue;}
				if(item.getAmount() == fuelAmount) {
					player.getInventory().setItem(i, null);
					player.updateInventory();
					break;
				}
				if(item.getAmount() > fuelAmount) {
					item.setAmount(item.getAmount() - fuelAmount);
					player.updateInventory();
					break;
				}
			}
		}
		if(fuelType == FuelType.XP_FUEL) {
			// A negative argument removes fuelAmount levels.
			player.giveExpLevels(-fuelAmount);
		}
		if(fuelType == FuelType.MONEY_FUEL) {
			
		}
	}
	
	public static void setFuel() {
		config = Dislocator.getInstance().getConfig();
		
		// The type match ignores case; any unrecognised value, and MONEY when no economy is
		// enabled, falls back to item fuel.
		if(config.getString("Cost.type").equalsIgnoreCase("ITEM")) {
			setItemFuel();
		} else if(config.getString("Cost.type").equalsIgnoreCase("XP")) {
			setFuelType(FuelType.XP_FUEL);
			setXpFuel();
		} else if(config.getString("Cost.type").equalsIgnoreCase("MONEY")) {
			if(Dislocator.economyEnabled) {
				setFuelType(FuelType.MONEY_FUEL);
				setMoneyFuel();
			} else {
				setItemFuel();
			}
		} else {
			setItemFuel();
		}
	}

	private static void setItemFuel() {
		setFuelType(FuelType.ITEM_FUEL);
		// Material.valueOf needs the exact enum constant name and throws on an unknown material.
		fuelItem = Material.valueOf(config.getString("Cost.material"));
		fuelAmount = config.getInt("Cost.amount");
	}
	
	private static void setMoneyFuel() {
		
	}
	
	private static void setXpFuel() {
		fuelAmount = config.getInt("Cost.amount");
	}

	
	private static void setFuelType(FuelType ft) {
		fuelType = ft;
	}
	public static FuelType getFuelType() {
		return fuelType;
	}
	
}
