/*
 * Handles the /dislocator command. onCommand picks a handler from the argument count and first
 * word, and each handler checks its own permission before acting. Giving and converting work on
 * inventories through ItemUtils, and reloading goes through Dislocator.getInstance. Every outcome
 * is reported to the sender as chat text whose & colour codes are translated first.
 */
package me.velrador.Dislocator.Commands;

import me.velrador.Dislocator.Dislocator;
import me.velrador.Dislocator.Utils.ItemUtils;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DislocatorCommand implements CommandExecutor {
	
	/**
	 * No arguments shows usage. One argument accepts give, reload, update or help. Two accept give
	 * <player>, reload or help, and the second word is ignored for the last two. Any other first
	 * word falls back to usage, and three or more arguments send nothing.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (!cmd.getName().equalsIgnoreCase("dislocator")) {
			return false;
		}
		
		if (args.length == 0) {
			useCommand(sender);
			return false;
		
		} else if (args.length == 1) {
			if (args[0].equalsIgnoreCase("give")) {
				giveCommand(sender);
				return false;
				
			} else if (args[0].equalsIgnoreCase("reload")) {
				reloadCommand(sender);
				return false;

			} else if (args[0].equalsIgnoreCase("update")) {
				updateCommand(sender);
				return false;
				
			} else if (args[0].equalsIgnoreCase("help")) {
				helpCommand(sender);
				return false;
			}
			
			useCommand(sender);
			return false;
			
		} else if (args.length == 2) {
			if (args[0].equalsIgnoreCase("give")) {
				giveCommand(sender, args[1]);
				return false;
			
			} else if (args[0].equalsIgnoreCase("reload")) {
				reloadCommand(sender);
				return false;
				
			} else if (args[0].equalsIgnoreCase("help")) {
				helpCommand(sender);
				return false;
			}

			useCommand(sender);
			return false;
			
		} else {
			return false;
		}
		
	}
	
	private void useCommand(CommandSender sender) {
		StringBuilder	sb = new StringBuilder();
		sb.append("&e+----------------------------------+\n");
		sb.append("&e|  &aDislocator Plugin\n");
		sb.append("&e|  &bCreated &cby ExampleDev\n");
		sb.append("&e|  &bUse: &e/dislocator");
		sb.append(" &ehelp &b- To see the commands.\n");
		sb.append("&e|  &aHow to use:\n");
		sb.append("&e|    &7Left Click &b- Add a Location\n");
		sb.append("&e|    &7Right Click &b- TP a Location\n");
		sb.append("&e|    &7Shift + Left Click &b- Remove a Location\n");
		sb.append("&e|    &7Shift + Right Click &b- Select a Location\n");
		sb.append("&e+----------------------------------+\n");
		// trim drops the final newline so the message does not end with an empty line;
		// translateAlternateColorCodes then turns each &x pair into a colour.
		String msg = sb.toString().trim();
		msg = ChatColor.translateAlternateColorCodes('&', msg);
		sender.sendMessage(msg);
		
	}
	
	private void helpCommand(CommandSender sender) {
		StringBuilder	sb = new StringBuilder();
		sb.append("&e+----------------------------------+\n");
		sb.append("&e|  &aDislocator Commands\n");
		sb.append("&e|    &e/dislocator help\n");
		sb.append("&e|      &b- Shows this menu.\n");
		sb.append("&e|    &e/dislocator give\n");
		sb.append("&e|      &b- You receive a Dislocator.\n");
		sb.append("&e|    &e/dislocator give <player>\n");
		sb.append("&e|      &b- You give a Dislocator to <player>.\n");
		sb.append("&e|    &e/dislocator reload\n");
		sb.append("&e|      &b- Reload the config.\n");
		sb.append("&e|    &e/dislocator update\n");
		sb.append("&e|      &b- Use this command when the\n");
		sb.append("&e|      &bitem in the config has changed\n");
		sb.append("&e|      &bor convert a item to a Dislocator.\n");
		sb.append("&e+----------------------------------+\n");
		String msg = sb.toString().trim();
		msg = ChatColor.translateAlternateColorCodes('&', msg);
		sender.sendMessage(msg);
		
	}
	
	/**
	 * Refused when the sender lacks dislocator.item, is not a player, or ItemUtils.getPlayerItem
	 * already finds a Dislocator on them, so this command never hands out a second one.
	 */
	private void giveCommand(CommandSender sender) {
		if (!sender.hasPermission("dislocator.item")) {
			String msg = "&cUh oh, you dont have the permission to use this command.";
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
			return;
		}
		
		// The item goes into the sender's own inventory, so console and other non-player senders
		// stop here.
		if (!(sender instanceof Player)) {
			String msg = "&cYou cant give the item to yourself!";
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
			return;
		}

		Player player = (Player) sender;

		if (ItemUtils.getPlayerItem(player) != null) {
			String msg = "&cYou already own a &dDislocator&c!";
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
			return;

		}
		ItemUtils.giveItem(player);
		String msg = "&aYou have received a &dDislocator&a!";
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
		
	}
	
	/**
	 * Needs dislocator.item.others. Unlike the one-argument form it works from the console,
	 * because only the target must be a player.
	 */
	private void giveCommand(CommandSender sender, String target) {
		// Looked up before the permission check. If no online player matches the name this is
		// null, which is reported only after permission passes.
		Player player = Bukkit.getPlayerExact(target);
		
		if (!sender.hasPermission("dislocator.item.others")) {
			String msg = "&cUh oh, you dont have the permission to use this command.";
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
			return;
		}
		
		if (player == null) {
			String msg = "&cThe player doesnt exist! :(";
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
			return;
		}

		if (ItemUtils.getPlayerItem(player) != null) {
			String msg = "&cThe player already own a &dDislocator&c!";
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
			return;

		}
		ItemUtils.giveItem(player);
		// The confirmation repeats target exactly as it was typed.
		String msg = "&a" + target + " have received a &dDislocator&a!";
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
		
	}
	
	/**
	 * Needs dislocator.reload. Dislocator.reload rereads config.yml, refreshes the items in play
	 * and resets the fuel.
	 */
	private void reloadCommand(CommandSender sender) {
		if (!(sender.hasPermission("dislocator.reload"))) {
			String msg = "&cUh oh, you dont have the permission to use this command.";
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
			return;
		}
		
		Dislocator.getInstance().reload();
		String msg = "&aConfiguration reloaded!";
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
		
	}
	
	/**
	 * Deprecation is suppressed for getItemInHand, which reads the held stack.
	 */
	@SuppressWarnings("deprecation")
	private void updateCommand(CommandSender sender) {
		if (!sender.hasPermission("dislocator.convert")) {
			String msg = "&cUh oh, you dont have the permission to use this command.";
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
			return;
		}
		
		if (!(sender instanceof Player)) {
			String msg = "&cYou can not use this command!";
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
			return;
		}
		
		Player player = (Player) sender;
		ItemStack item = player.getInventory().getItemInHand();
		// The held stack goes to ItemUtils.updateItem as is, and the confirmation follows without
		// checking any result.
		ItemUtils.updateItem(item);
		String msg = "&aItem updated!";
		sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));

	}

}
