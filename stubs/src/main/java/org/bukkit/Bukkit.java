// Stand-in for Bukkit's static access to the server: here the console server in stubs/.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import server.Console;

public final class Bukkit {
	public static Player getPlayer(String name) { return Console.online.get(name); }
	public static BukkitScheduler getScheduler() { return Console.scheduler; }
	public static PluginManager getPluginManager() { return Console.pluginManager; }
	/**
	 * Any size works here; Bukkit needs a multiple of 9 from 9 to 54.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size, String title) { return new Inventory(size, title); }
}
