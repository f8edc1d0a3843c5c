// Stand-in for the host: a console Bukkit server that starts the plug-in and takes one player action a line.
package server;

import java.util.*;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Console {
	public static Map<String, Object> description;
	public static JavaPlugin plugin;
	public static PluginManager pluginManager;
	public static BukkitScheduler scheduler;
	public static final Map<String, Player> players = new HashMap<>(), online = new HashMap<>();

	public static void main(String[] args) throws ReflectiveOperationException {
		start();
		Scanner input = new Scanner(System.in);
		while (input.hasNextLine()) if (!run(input.nextLine())) return;
		run("stop");
	}

	// Starts the plug-in that plugin.yml names, on a server with no players.
	public static void start() throws ReflectiveOperationException {
		description = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
		pluginManager = new PluginManager();
		scheduler = new BukkitScheduler();
		players.clear();
		online.clear();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	// Carries out one action line, then lets 20 ticks pass; false once the server stops.
	public static boolean run(String line) {
		String[] words = line.trim().split(" +", 3);
		if (words[0].equals("stop")) {
			plugin.onDisable();
			pluginManager.callEvent(new PluginDisableEvent());
			return false;
		}
		try {
			Player player = players.computeIfAbsent(words[1], Player::new);
			String[] rest = words.length > 2 ? words[2].split(" ") : new String[0];
			switch (words[0]) {
			case "join": online.put(player.getName(), player); pluginManager.callEvent(new PlayerJoinEvent(player)); break;
			case "perm": player.permissions.add(words[2]); break;
			case "cmd": player.performCommand(words[2]); break;
			case "click": pluginManager.callEvent(new InventoryClickEvent(Objects.requireNonNull(player.getOpenInventory()), Integer.parseInt(rest[0]), ClickType.valueOf(rest[1]))); break;
			// Fills the slot with no click event; on Bukkit, a player placing an item fires one.
			case "put": player.getOpenInventory().getTopInventory().setItem(Integer.parseInt(rest[0]), new ItemStack(Material.valueOf(rest[1]), Integer.parseInt(rest[2]))); break;
			case "close": player.closeInventory(); break;
			case "chat": PlayerChatEvent chat = new PlayerChatEvent(player, words[2]); pluginManager.callEvent(chat); if (!chat.isCancelled()) System.out.println("<" + player.getName() + "> " + words[2]); break;
			case "quit": player.closeInventory(); pluginManager.callEvent(new PlayerQuitEvent(player)); online.remove(player.getName()); break;
			default: throw new IllegalArgumentException();
			}
		} catch (RuntimeException e) {
			System.out.println("Lines: join|close|quit NAME, perm NAME NODE, cmd NAME COMMAND, click NAME SLOT LEFT|MIDDLE|RIGHT, put NAME SLOT MATERIAL AMOUNT, chat NAME TEXT, stop");
		}
		scheduler.runTicks(20);
		return true;
	}
}
