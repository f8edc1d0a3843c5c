/*
 * Enables the plug-in and serves its command. onEnable first stores the instance in the static
 * field that CosmicVaultsAPI reads for config, data folder and cached player files, then writes
 * the default config and registers the event listener. onCommand checks the arguments and
 * permission nodes, then has CosmicVaultsAPI open either a vault display or one vault, for the
 * sender or for another online player. Refusals reach the sender as a red message after the
 * configured prefix.
 */
package me.mibeVo.CosmicVaults;

import java.io.File;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CosmicVaults extends JavaPlugin {

		public static CosmicVaults plugin;

		// The loaded player data files.
		final HashMap<File, FileConfiguration> playerConfigs = new HashMap<File, FileConfiguration>();

		@Override
		public void onEnable() {
			plugin = this;
			saveDefaultConfig();
			Bukkit.getPluginManager().registerEvents(new CosmicVaultsEvents(), this);
		}

		@Override
		public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
			// False for a non-player, for more than two words, or for a second word that is not 1
			// to 9 digits, so the server shows the usage. Nine digits keep parseInt below the int
			// limit.
			if(!(sender instanceof Player) || args.length > 2 || args.length == 2 && !args[1].matches("\\d{1,9}")) return false;
			Player player = (Player) sender;
			if(args.length == 0) CosmicVaultsAPI.openCustomPlayerVaultDisplay(player, player);
			else if(args.length == 1 && args[0].matches("\\d{1,9}")) {
				// Vault n is slot n - 1 of the display, which shows it for CosmicVaults.pv.<n - 1>.
				if(player.hasPermission("CosmicVaults.pv." + (Integer.parseInt(args[0]) - 1))) CosmicVaultsAPI.openPlayerVault(player, player, Integer.parseInt(args[0]));
				else refuse(player, "You do not have access to vault " + args[0] + "!");
			} else if(!player.hasPermission(args.length == 1 ? "CosmicVaults.admin" : "CosmicVaults.admin.edit")) refuse(player, "You do not have access to other player vaults!");
			else if(Bukkit.getPlayer(args[0]) == null) refuse(player, args[0] + " is not online!");
			else if(args.length == 1) CosmicVaultsAPI.openCustomPlayerVaultDisplay(player, Bukkit.getPlayer(args[0]));
			else CosmicVaultsAPI.openPlayerVault(player, Bukkit.getPlayer(args[0]), Integer.parseInt(args[1]));
			return true;
		}

		private static void refuse(Player player, String message) {
			player.sendMessage(CosmicVaultsAPI.getConfigText("messages.prefix") + " " + ChatColor.RED + message);
		}
}
