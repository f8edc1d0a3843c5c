// Stand-in for Bukkit's HumanEntity: name, permissions, open inventory; what it sees is printed.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.*;

public class HumanEntity implements CommandSender {
	private final String name;
	public final Set<String> permissions = new HashSet<>();
	private InventoryView view;

	public HumanEntity(String name) { this.name = name; }
	public String getName() { return name; }
	/**
	 * Only nodes in the set count; Bukkit also applies op status and plugin.yml defaults.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission); }
	@Override public void sendMessage(String message) { System.out.println("[" + name + "] " + ChatColor.stripColor(message)); }
	public Location getLocation() { return new Location(); }
	/**
	 * Null when nothing is open; Bukkit returns the player's own inventory view instead.
	 */
	public InventoryView getOpenInventory() { return view; }

	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		view = new InventoryView(this, inventory);
		String line = "[" + name + "] opens \"" + ChatColor.stripColor(inventory.getTitle()) + "\" (" + inventory.getSize() + " slots):";
		for (int i = 0; i < inventory.getSize(); i++) {
			ItemStack item = inventory.getItem(i);
			if (item != null && item.getItemMeta() != null) line += " " + i + " " + item.getType() + " x" + item.getAmount() + (item.getItemMeta().getDisplayName() == null ? "" : " \"" + ChatColor.stripColor(item.getItemMeta().getDisplayName()) + "\"");
		}
		System.out.println(line);
		return view;
	}

	public void closeInventory() {
		if (view == null) return;
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
		view = null;
	}
}
