// Stand-in for Bukkit's Sound: the sounds used.
package org.bukkit;

public enum Sound {
	ENTITY_VILLAGER_NO, ENTITY_VILLAGER_YES
}
