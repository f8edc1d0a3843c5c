// Stand-in for Bukkit's Material: the materials used.
package org.bukkit;

public enum Material {
	AIR, APPLE, BOOK, CHEST, DIAMOND, EMERALD, GOLD_INGOT, NETHER_STAR
}
