// Stand-in for Bukkit's PlayerChatEvent: a chat line, shown unless it is cancelled.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerChatEvent extends PlayerEvent {
	private final String message;

	public PlayerChatEvent(Player who, String message) { super(who); this.message = message; }
	public String getMessage() { return message; }
}
