// Stand-in for Bukkit's JavaPlugin: the plug-in's hooks, its data folder and its config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.Plugin;
import server.Console;

public abstract class JavaPlugin implements Plugin {
	private FileConfiguration config;

	public File getDataFolder() { return new File("plugins", (String) Console.description.get("name")); }
	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	public FileConfiguration getConfig() {
		// Reads only the saved file; Bukkit also sets the jar's config.yml as defaults.
		if (config == null) config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if (file.exists()) return;
		file.getParentFile().mkdirs();
		try { Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath()); } catch (IOException e) { e.printStackTrace(); }
	}
}
