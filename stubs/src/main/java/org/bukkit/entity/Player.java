// Stand-in for Bukkit's Player: a UUID made from the name, sounds (printed) and typed commands.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.*;
import org.bukkit.command.Command;
import server.Console;

public class Player extends HumanEntity {
	public Player(String name) { super(name); }
	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(getName().getBytes(StandardCharsets.UTF_8)); }
	public void playSound(Location location, Sound sound, float volume, float pitch) { System.out.println("[" + getName() + "] sound " + sound); }

	// A command that plugin.yml declares runs through the plug-in; false from it sends the usage.
	public boolean performCommand(String command) {
		String[] words = command.trim().split(" +");
		Map<?, ?> declared = (Map<?, ?>) ((Map<?, ?>) Console.description.get("commands")).get(words[0]);
		if (declared == null) sendMessage("Unknown command.");
		else if (!Console.plugin.onCommand(this, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))) sendMessage((String) declared.get("usage"));
		return declared != null;
	}
}
