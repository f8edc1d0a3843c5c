// Stand-in for Bukkit's ItemStack: a material, an amount and a meta with name and lore.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private Material type;
	private int amount;
	private ItemMeta meta;

	protected ItemStack() {} // for SnakeYAML
	public ItemStack(Material type) { this(type, 1); }
	public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }
	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	public int getAmount() { return amount; }
	// A copy of the meta, as in Bukkit; air has none.
	public ItemMeta getItemMeta() { return type == Material.AIR ? null : meta == null ? new ItemMeta() : meta.clone(); }
	public boolean setItemMeta(ItemMeta itemMeta) { meta = itemMeta; return true; }

	/**
	 * Shares the meta object; Bukkit's clone copies the meta.
	 */
	@Override public ItemStack clone() { ItemStack stack = new ItemStack(type, amount); stack.meta = meta; return stack; }
}
