// Stand-in for Bukkit's ClickType: the mouse buttons.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, MIDDLE, RIGHT
}
