// Stand-in for the Minecraft server (stubs/), the host, which is not rebuilt: it loads the plug-in that
// plugin.yml names, dispatches commands and plays the README's lines as its first player's doings.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	final PluginManager pluginManager = new PluginManager();
	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	final World world = new World("world");
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<String> log = new ArrayList<String>();
	private final Player player;

	/**
	 * The console holds every permission.
	 */
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("CONSOLE", message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/**
	 * Starts in the folder root: the plug-in gets root/plugins/<name> as its data folder and is
	 * enabled, then the player Steve joins.
	 */
	public Server(File root) throws Exception {
		Bukkit.setServer(this);
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		// Only command names are registered here; aliases from plugin.yml are not, unlike Bukkit.
		for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) command, new PluginCommand((String) command));
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(name, new File(root, "plugins/" + name));
		plugin.onEnable();
		player = join("Steve");
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/**
	 * Every line that print has printed.
	 */
	public List<String> getLog() {
		return log;
	}

	/**
	 * No PlayerJoinEvent is fired here, unlike on a real server.
	 */
	public Player join(String name) {
		Player joined = new Player(name, new Location(world, 0, 64, 0, 0, 0));
		players.put(name, joined);
		return joined;
	}

	/**
	 * Prints a message with the name of its receiver.
	 */
	public void print(String receiver, String message) {
		String line = receiver + ": " + message;
		log.add(line);
		System.out.println(line);
	}

	/**
	 * The executor's result is dropped and no plugin.yml permission is tested, whereas Bukkit
	 * tests a set permission first and shows the usage when the executor returns false.
	 */
	public void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());

		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/**
	 * Plays one console line (README) and returns the event it fired, or null.
	 */
	public Event run(String line) {
		String[] words = line.split(" ");
		String rest = line.substring(words[0].length()).trim();
		Inventory menu = player.getOpenInventory();
		Event event = null;

		switch (words[0]) {
		case "console":
			dispatch(console, rest);
			break;
		case "left":
		case "right":
			Action action = words[0].equals("left") ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR;
			event = new PlayerInteractEvent(player, action, player.getInventory().getItemInHand());
			break;
		case "sneak":
			player.setSneaking(rest.equals("on"));
			break;
		case "type":
			// As an anvil does: the result is the first slot's item under the typed name.
			ItemStack result = null;
			if (!rest.isEmpty() && menu.getItem(0) != null) {
				result = menu.getItem(0).clone();
				ItemMeta meta = result.getItemMeta();
				meta.setDisplayName(rest);
				result.setItemMeta(meta);
			}
			menu.setItem(2, result);
			break;
		case "click":
			event = new InventoryClickEvent(player, menu, Integer.parseInt(rest));
			break;
		case "close":
			player.closeInventory();
			break;
		case "hold":
			player.getInventory().setHeldItemSlot(Integer.parseInt(rest));
			break;
		case "pickup":
			player.getInventory().addItem(new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2])));
			break;
		case "level":
			player.setLevel(Integer.parseInt(rest));
			break;
		// Moving fires no PlayerTeleportEvent in this stub, unlike Bukkit.
		case "move":
			player.teleport(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]),
					Double.parseDouble(words[3]), 0, 0));
			break;
		case "grant":
		case "revoke":
			player.setPermission(rest, words[0].equals("grant"));
			break;
		case "join":
			join(rest);
			break;
		case "look":
			System.out.println(player.getLocation() + ", level " + player.getLevel());
			look("slot", player.getInventory());
			look("menu", menu);
			break;
		default:
			if (line.startsWith("/")) {
				dispatch(player, line.substring(1));
			}
		}
		if (event != null) {
			pluginManager.callEvent(event);
		}
		return event;
	}

	private static void look(String label, Inventory inventory) {
		for (int i = 0; inventory != null && i < inventory.getSize(); i++) {
			if (inventory.getItem(i) != null) {
				System.out.println(label + " " + i + ": " + inventory.getItem(i));
			}
		}
	}
}
