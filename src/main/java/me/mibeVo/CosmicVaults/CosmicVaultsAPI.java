/*
 * Static helpers behind the command and the events. They find a player's data file by UUID, load
 * it once into the plug-in's shared cache, count the vault permission nodes and build the chest
 * inventories. The display puts each saved icon at its vault's slot with a /pv hint. A vault
 * inventory is filled from the owner's saved slots and titled so that getOpenInventoryVaultNumber
 * can read its number back. Every helper needs CosmicVaults.plugin, which onEnable sets.
 */
package me.mibeVo.CosmicVaults;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CosmicVaultsAPI {

		// Players whose vault was opened from the display; closing it reopens the display.
		public static ArrayList<Player> pv_command = new ArrayList<Player>();

		// Named by UUID since names change; the file keeps the username.
		public static File getCustomPlayerConfig(Player player) {
			return new File(CosmicVaults.plugin.getDataFolder(), "playerdata/" + player.getUniqueId() + ".yml");
		}

		// Cached; null while there is no file.
		public static FileConfiguration getCustomPlayerConfigFile(File file) {
			// computeIfAbsent stores no null entry, so a missing file is checked again on every
			// call and picked up once it exists; a file that has been loaded stays cached and is
			// not reread.
			return CosmicVaults.plugin.playerConfigs.computeIfAbsent(file, key -> key.exists() ? YamlConfiguration.loadConfiguration(key) : null);
		}

		public static int getPlayerAvailableVaults(Player player) {
			int vaults = 0;
			// Counts the held nodes pv.0 to pv.53, one per display slot, with gaps allowed: pv.0
			// and pv.2 give 2.
			for(int i = 0; i < 54; i++) if(player.hasPermission("CosmicVaults.pv." + i)) vaults++;
			return vaults;
		}

		public static void openCustomPlayerVaultDisplay(Player viewer, Player owner) {
			// Whole rows of 9 for the vault count, from 9 to 54, as the join handler does.
			Inventory inventory = Bukkit.createInventory(null, Math.min(54, Math.max(9, (getPlayerAvailableVaults(owner) + 8) / 9 * 9)), (viewer == owner ? "" : owner.getName() + "'s ") + getConfigText("CosmicVaults.pv-display-title"));
			FileConfiguration fileConfig = getCustomPlayerConfigFile(getCustomPlayerConfig(owner));
			for(int i = 0; i < inventory.getSize(); i++) {
				ItemStack item = fileConfig.getItemStack("pvs-display." + i);
				if(item == null || item.getType().equals(Material.AIR)) continue;
				// A copy shows the command that opens the vault.
				item = item.clone();
				ItemMeta itemMeta = item.getItemMeta();
				// The owner's own view of slot 2 shows "/pv 3"; another viewer sees "/pv <owner>
				// 3", the admin form that onCommand accepts.
				itemMeta.setLore(Arrays.asList(ChatColor.GRAY + "/pv " + (viewer == owner ? "" : owner.getName() + " ") + (i + 1)));
				item.setItemMeta(itemMeta);
				inventory.setItem(i, item);
			}
			viewer.openInventory(inventory);
		}

		// Filled from "vault<number>.<slot>" of the owner's file.
		public static void openPlayerVault(Player viewer, Player owner, int number) {
			Inventory inventory = Bukkit.createInventory(null, CosmicVaults.plugin.getConfig().getInt("CosmicVaults.vault-size"), (viewer == owner ? "" : owner.getName() + "'s ") + getConfigText("CosmicVaults.vault-title").replace("{VAULT_NUMBER}", "" + number));
			FileConfiguration fileConfig = getCustomPlayerConfigFile(getCustomPlayerConfig(owner));
			for(int i = 0; i < inventory.getSize(); i++) inventory.setItem(i, fileConfig.getItemStack("vault" + number + "." + i));
			viewer.openInventory(inventory);
		}

		public static void openSelectVaultIconGui(Player player) {
			Material[] icons = { Material.EMERALD, Material.DIAMOND, Material.GOLD_INGOT, Material.CHEST, Material.BOOK, Material.NETHER_STAR };
			Inventory inventory = Bukkit.createInventory(null, 9, getConfigText("CosmicVaults.select-vault-icon-title"));
			for(int i = 0; i < icons.length; i++) inventory.setItem(i, new ItemStack(icons[i]));
			player.openInventory(inventory);
		}

		// The number in the place of {VAULT_NUMBER}, e.g. 3 in "Vault #3" and in "<name>'s Vault #3".
		public static int getOpenInventoryVaultNumber(Player player) {
			// The limit of -1 keeps a trailing empty piece, so "Vault #{VAULT_NUMBER}" gives
			// ["Vault #", ""] and index 1 exists.
			String[] vaultTitle = getConfigText("CosmicVaults.vault-title").split("\\{VAULT_NUMBER\\}", -1);
			String title = player.getOpenInventory().getTitle();
			// lastIndexOf skips any "<owner>'s " prefix. In "alice's Vault #3" the text before the
			// number ends at 8 + 7 = 15, and the empty suffix leaves "3".
			return Integer.parseInt(title.substring(title.lastIndexOf(vaultTitle[0]) + vaultTitle[0].length(), title.length() - vaultTitle[1].length()));
		}

		static String getConfigText(String path) {
			return ChatColor.translateAlternateColorCodes('&', CosmicVaults.plugin.getConfig().getString(path));
		}
}
