// Stand-in for Bukkit's InventoryClickEvent: a click on a raw slot of an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends Event {
	private final InventoryView view;
	private final int rawSlot;
	private final ClickType click;

	public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click) { this.view = view; this.rawSlot = rawSlot; this.click = click; }
	public HumanEntity getWhoClicked() { return view.getPlayer(); }
	/**
	 * Null past the top inventory; Bukkit returns the player-inventory item there.
	 */
	public ItemStack getCurrentItem() { return rawSlot < view.getTopInventory().getSize() ? view.getTopInventory().getItem(rawSlot) : null; }
	public int getRawSlot() { return rawSlot; }
	public ClickType getClick() { return click; }
}
