/*
 * Keeps each player's vault data in a per-player YAML file and drives the vault GUIs through
 * Bukkit events. Joining fills in missing keys in that file. Clicking the vault display GUI opens
 * a vault, starts a rename (middle click) or starts an icon change (right click). A rename or icon
 * change waits in a static list keyed by player name until the next chat message or the next icon
 * pick finishes it. Closing a vault writes its slots back to the file, and the shared lists are
 * cleared when a player quits and when any plugin is disabled.
 */
package me.mibeVo.CosmicVaults;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CosmicVaultsEvents implements Listener {

		/**
		 * Entries are the player name, a colon and the raw display slot, e.g. "<name>:3" for vault
		 * index 3, shown to players as vault 4. Lookups match by name and colon, and the slot is
		 * what follows the colon.
		 */
		public static ArrayList<String> rename_vault = new ArrayList<String>(), edit_vault_icon = new ArrayList<String>();

		/**
		 * Scratch holders reassigned by the rename and icon handlers before each use; their
		 * starting apple value is never read.
		 */
		private static ItemStack item = new ItemStack(Material.APPLE, 1);
		private static ItemMeta itemMeta = item.getItemMeta();
		
		/**
		 * Brings the joining player's file up to date, then re-checks the vault count after a
		 * delay.
		 */
		@EventHandler
		private void playerJoinEvent(PlayerJoinEvent event) {
			final File file = CosmicVaultsAPI.getCustomPlayerConfig(event.getPlayer());
			FileConfiguration fileConfig = CosmicVaultsAPI.getCustomPlayerConfigFile(file);
			// A null file config becomes an empty one, so the keys below are written into a fresh
			// document.
			if(fileConfig == null) fileConfig = new YamlConfiguration();
			if(fileConfig.get("username") == null || !fileConfig.get("username").equals(event.getPlayer().getName())) fileConfig.set("username", event.getPlayer().getName()); // If username is null or who joined is not the correct username
			// A new file gets the configured default count; an existing one is overwritten
			// whenever it differs from the API's current count.
			if(fileConfig.get("available-vaults") == null) fileConfig.set("available-vaults", CosmicVaults.plugin.getConfig().getInt("CosmicVaults.default-player-pvs"));
			else if(fileConfig.getInt("available-vaults") != CosmicVaultsAPI.getPlayerAvailableVaults(event.getPlayer())) fileConfig.set("available-vaults", CosmicVaultsAPI.getPlayerAvailableVaults(event.getPlayer()));
			// Rounds the vault count up to a multiple of 9, capped at 54. For example, 10 vaults
			// gives 18, and 0 or a negative count gives 9. At a boundary such as 9 the first
			// matching branch wins.
			int size = 0;
			if(CosmicVaultsAPI.getPlayerAvailableVaults(event.getPlayer()) <= 9) size = 9;
			else if(CosmicVaultsAPI.getPlayerAvailableVaults(event.getPlayer()) >= 9 && CosmicVaultsAPI.getPlayerAvailableVaults(event.getPlayer()) <= 18) size = 18;
			else if(CosmicVaultsAPI.getPlayerAvailableVaults(event.getPlayer()) >= 18 && CosmicVaultsAPI.getPlayerAvailableVaults(event.getPlayer()) <= 27) size = 27;
			else if(CosmicVaultsAPI.getPlayerAvailableVaults(event.getPlayer()) >= 27 && CosmicVaultsAPI.getPlayerAvailableVaults(event.getPlayer()) <= 36) size = 36;
			else if(CosmicVaultsAPI.getPlayerAvailableVaults(event.getPlayer()) >= 36 && CosmicVaultsAPI.getPlayerAvailableVaults(event.getPlayer()) <= 45) size = 45;
			else if(CosmicVaultsAPI.getPlayerAvailableVaults(event.getPlayer()) >= 45 && CosmicVaultsAPI.getPlayerAvailableVaults(event.getPlayer()) <= 54) size = 54;
			else size = 54;
			// Only missing slots are seeded, so renamed or re-iconed entries survive later joins.
			for(int i = 0; i < size; i++) {
				if(fileConfig.get("pvs-display." + i) == null) {
					// The permission index is zero-based: slot 0 checks "CosmicVaults.pv.0" and
					// gets one emerald, slot 3 gets four.
					if(event.getPlayer().hasPermission("CosmicVaults.pv." + i))
					fileConfig.set("pvs-display." + i, new ItemStack(Material.EMERALD, i + 1));
					else fileConfig.set("pvs-display." + i, new ItemStack(Material.AIR));
				}
			}
			try {
				fileConfig.save(file);
			} catch(IOException e) { e.printStackTrace(); }
			
			// 60 ticks later the stored count is compared with the API again and saved to the same
			// file if it changed.
			Bukkit.getScheduler().scheduleSyncDelayedTask(CosmicVaults.plugin, new Runnable() { // Edits the available-vaults key
				public void run() {
					if(CosmicVaultsAPI.getCustomPlayerConfigFile(CosmicVaultsAPI.getCustomPlayerConfig(event.getPlayer())).getInt("available-vaults") != CosmicVaultsAPI.getPlayerAvailableVaults(event.getPlayer())) {
						CosmicVaultsAPI.getCustomPlayerConfigFile(CosmicVaultsAPI.getCustomPlayerConfig(event.getPlayer())).set("available-vaults", CosmicVaultsAPI.getPlayerAvailableVaults(event.getPlayer()));
						try {
							CosmicVaultsAPI.getCustomPlayerConfigFile(CosmicVaultsAPI.getCustomPlayerConfig(event.getPlayer())).save(file);
						} catch (IOException e) { e.printStackTrace(); }
					}
				}
			}, 60L);
		}
		
		/**
		 * Drops the leaving player's pending rename and icon edits, matched by name plus colon,
		 * and the player's pv_command membership.
		 */
		@EventHandler
		private void playerQuitEvent(PlayerQuitEvent event) {
			rename_vault.removeIf(string -> string.startsWith(event.getPlayer().getName() + ":"));
			edit_vault_icon.removeIf(string -> string.startsWith(event.getPlayer().getName() + ":"));
			CosmicVaultsAPI.pv_command.removeIf(player -> player == event.getPlayer());
		}
		
		/**
		 * The event's plugin is not checked, so any plugin's disable clears all three lists.
		 */
		@EventHandler
		private void pluginDisableEvent(PluginDisableEvent event) {
			if(!rename_vault.isEmpty()) rename_vault.clear();
			if(!edit_vault_icon.isEmpty()) edit_vault_icon.clear();
			if(!CosmicVaultsAPI.pv_command.isEmpty()) CosmicVaultsAPI.pv_command.clear();
		}
		
		/**
		 * Routes clicks by the title of the top inventory: the vault display, another player's
		 * display, or the icon picker.
		 */
		@EventHandler
		private void inventoryClickEvent(InventoryClickEvent event) {
			// Cancelled clicks, clicks outside a slot and clicks on empty slots are ignored.
			if(!event.isCancelled() && event.getCurrentItem() != null && !event.getCurrentItem().getType().equals(Material.AIR)) {
				// A title equal to the configured display title is the player's own display. A
				// title ending in "'s " plus that title is someone else's, opened for an admin.
				if(event.getWhoClicked().getOpenInventory().getTopInventory().getTitle().equals(ChatColor.translateAlternateColorCodes('&', CosmicVaults.plugin.getConfig().getString("CosmicVaults.pv-display-title"))) || event.getWhoClicked().getOpenInventory().getTopInventory().getTitle().endsWith("'s " + ChatColor.translateAlternateColorCodes('&', CosmicVaults.plugin.getConfig().getString("CosmicVaults.pv-display-title")))) { // Player Vault Display GUI
					// Cancelled before the slot check, so items can't be moved in either half of
					// the view.
					event.setCancelled(true);
					// Raw slots at or past the top inventory's size belong to the player's own
					// inventory.
					if(event.getRawSlot() >= event.getWhoClicked().getOpenInventory().getTopInventory().getSize()) return;
					if(event.getWhoClicked().getOpenInventory().getTopInventory().getTitle().endsWith("'s " + ChatColor.translateAlternateColorCodes('&', CosmicVaults.plugin.getConfig().getString("CosmicVaults.pv-display-title"))) && !event.getWhoClicked().hasPermission("CosmicVaults.admin.edit")) { // Admin check
						event.getWhoClicked().sendMessage(ChatColor.translateAlternateColorCodes('&', CosmicVaults.plugin.getConfig().getString("messages.prefix")) + " " + ChatColor.RED + "You do not have access to edit player vaults!");
						((Player)event.getWhoClicked()).playSound(event.getWhoClicked().getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 1);
					} else {
						// Left click runs the command stored in the icon's first lore line, with
						// "/" removed and colour codes stripped.
						if(event.getClick().equals(ClickType.LEFT)) { // Opens the vault the player clicked on
							((Player)event.getWhoClicked()).performCommand(ChatColor.stripColor(event.getCurrentItem().getItemMeta().getLore().get(0).replace("/", "")));
							// Membership in pv_command makes closing that vault reopen this
							// display.
							if(!CosmicVaultsAPI.pv_command.contains(event.getWhoClicked())) CosmicVaultsAPI.pv_command.add((Player)event.getWhoClicked());
						} else if(event.getWhoClicked().getOpenInventory().getTopInventory().getTitle().endsWith("'s " + ChatColor.translateAlternateColorCodes('&', CosmicVaults.plugin.getConfig().getString("CosmicVaults.pv-display-title")))) { // Checks if editing another player's pv display
							event.getWhoClicked().sendMessage(ChatColor.translateAlternateColorCodes('&', CosmicVaults.plugin.getConfig().getString("messages.prefix")) + ChatColor.YELLOW + " this feature will be implemented soon. - PluginDev");
						} else if(event.getClick().equals(ClickType.MIDDLE)) { // Rename vault
							// Any earlier pending rename is dropped, so each player has at most
							// one rename entry.
							rename_vault.removeIf(string -> string.startsWith(event.getWhoClicked().getName() + ":"));
							rename_vault.add(event.getWhoClicked().getName() + ":" + event.getRawSlot());
							event.getWhoClicked().closeInventory();
							for(String string : CosmicVaults.plugin.getConfig().getStringList("messages.rename-vault")) event.getWhoClicked().sendMessage(ChatColor.translateAlternateColorCodes('&', string));
						} else if(event.getClick().equals(ClickType.RIGHT)) { // Edit vault icon
							// The raw slot clicked is stored as the vault index that the icon
							// picker will change.
							edit_vault_icon.add(event.getWhoClicked().getName() + ":" + event.getRawSlot());
							event.getWhoClicked().closeInventory();
							CosmicVaultsAPI.openSelectVaultIconGui((Player)event.getWhoClicked());
						}
					}
				} else if(event.getWhoClicked().getOpenInventory().getTitle().equals(ChatColor.translateAlternateColorCodes('&', CosmicVaults.plugin.getConfig().getString("CosmicVaults.select-vault-icon-title")))) { // Select Vault Icon GUI
					// Every click in the picker is cancelled, so icons can't be taken out of it.
					event.setCancelled(true);
					if(event.getRawSlot() >= event.getWhoClicked().getOpenInventory().getTopInventory().getSize()) return;
					final File file = CosmicVaultsAPI.getCustomPlayerConfig(((Player)event.getWhoClicked()));
					final FileConfiguration fileConfig = CosmicVaultsAPI.getCustomPlayerConfigFile(file);
					String entry = "";
					// Takes the first pending icon edit for this player; with none, the click does
					// nothing.
					for(String string : edit_vault_icon) if(string.startsWith(event.getWhoClicked().getName() + ":")) {
						entry = string;
						break;
					}
					if(entry.isEmpty()) return;
					// The stored display item takes the clicked icon's material. Its meta is read
					// from the config again and reapplied, which keeps its name and lore.
					item = fileConfig.getItemStack("pvs-display." + entry.split(":")[1]);
					item.setType(event.getCurrentItem().getType());
					itemMeta = fileConfig.getItemStack("pvs-display." + entry.split(":")[1]).getItemMeta();
					item.setItemMeta(itemMeta);
					try { fileConfig.save(file); } catch (IOException e) { e.printStackTrace(); }
					// The display reopens two ticks later. By then the entry below has been
					// removed, so the picker's close event finds nothing and doesn't reopen it a
					// second time.
					reopenPlayerVaultDisplay((Player) event.getWhoClicked());
					// Material names become readable: DIAMOND_SWORD gives "D" plus "iamond sword",
					// that is "Diamond sword". The vault number is the stored slot plus one.
					for(String string : CosmicVaults.plugin.getConfig().getStringList("messages.select-icon")) event.getWhoClicked().sendMessage(ChatColor.translateAlternateColorCodes('&', string
							.replace("{MATERIAL}", event.getCurrentItem().getType().name().substring(0,1) + event.getCurrentItem().getType().name().toLowerCase().substring(1).replace("_", " "))
							.replace("{VAULT_NUMBER}", "" + (1 + Integer.parseInt(entry.split(":")[1])))));
					edit_vault_icon.remove(entry);
				}
			}
		}

		/**
		 * Treats the next chat message from a player with a pending rename as the new vault name.
		 */
		@EventHandler
		private void playerChatEvent(PlayerChatEvent event) {
			for(String string : rename_vault) if(string.startsWith(event.getPlayer().getName() + ":")) {
				// Cancelled so the name, or "cancel", is not broadcast as chat.
				event.setCancelled(true);
				if(event.getMessage().equalsIgnoreCase("cancel")) { // Cancels rename
					event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ENTITY_VILLAGER_NO, 1, 2);
					for(String line : CosmicVaults.plugin.getConfig().getStringList("messages.rename-vault-cancelled")) event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', line.replace("{PREFIX}", CosmicVaults.plugin.getConfig().getString("messages.prefix"))));
				} else { // Renames vault
					event.getPlayer().playSound(event.getPlayer().getLocation(), Sound.ENTITY_VILLAGER_YES, 1, 2);
					// For an entry "<name>:2", {RENAMED_VAULT} becomes 3.
					for(String line : CosmicVaults.plugin.getConfig().getStringList("messages.rename-vault-success")) event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', line
					.replace("{RENAMED_VAULT}", "" + (1 + Integer.parseInt(string.split(":")[1]))).replace("{NAME}", event.getMessage())
					.replace("{PREFIX}", CosmicVaults.plugin.getConfig().getString("messages.prefix"))));
					final File file = CosmicVaultsAPI.getCustomPlayerConfig(event.getPlayer());
					final FileConfiguration fileConfig = CosmicVaultsAPI.getCustomPlayerConfigFile(file);
					item = fileConfig.getItemStack("pvs-display." + string.split(":")[1]);
					itemMeta = fileConfig.getItemStack("pvs-display." + string.split(":")[1]).getItemMeta();
					// The name is shown in bold aqua on the stored display item, which is then
					// saved.
					itemMeta.setDisplayName(ChatColor.AQUA + "" + ChatColor.BOLD + event.getMessage());
					item.setItemMeta(itemMeta);
					try { fileConfig.save(file); } catch (IOException e) { e.printStackTrace(); }
					reopenPlayerVaultDisplay(event.getPlayer());
				}
				// Returning right after removing the entry stops the for-each from going on over a
				// changed list, which would throw ConcurrentModificationException.
				rename_vault.remove(string);
				return;
			}
		}
		
		/**
		 * Saves vault contents when a vault closes, and handles an icon picker closed without a
		 * choice.
		 */
		@EventHandler
		private void inventoryCloseEvent(InventoryCloseEvent event) {
			Player player = ((Player)event.getPlayer());
			// The vault title with {VAULT_NUMBER} removed is used as a prefix, so it matches the
			// title of any numbered vault.
			if(event.getInventory().getTitle().startsWith(ChatColor.translateAlternateColorCodes('&', CosmicVaults.plugin.getConfig().getString("CosmicVaults.vault-title").replace("{VAULT_NUMBER}", "")))) {
				final File file = CosmicVaultsAPI.getCustomPlayerConfig(player);
				final FileConfiguration fileConfig = CosmicVaultsAPI.getCustomPlayerConfigFile(file);
				// Slots 0 to vault-size minus one go under "vault<N>.<slot>". Empty slots are
				// stored as whatever getItem returns for them.
				for(int i = 0; i < CosmicVaults.plugin.getConfig().getInt("CosmicVaults.vault-size"); i++) fileConfig.set("vault" + CosmicVaultsAPI.getOpenInventoryVaultNumber(player) + "." + i, event.getInventory().getItem(i));
				try { fileConfig.save(file); } catch (IOException e) { e.printStackTrace(); }
				// Only vaults opened from the display GUI send the player back to it.
				if(CosmicVaultsAPI.pv_command.contains(player)) {
					reopenPlayerVaultDisplay(player);
					CosmicVaultsAPI.pv_command.remove(player);
				}
			} else if(event.getInventory().getTitle().equals(ChatColor.translateAlternateColorCodes('&', CosmicVaults.plugin.getConfig().getString("CosmicVaults.select-vault-icon-title")))) {
				// Closing the picker without choosing drops the pending edit and returns the
				// player to the display.
				for(String string : edit_vault_icon) if(string.startsWith(event.getPlayer().getName() + ":")) {
					edit_vault_icon.remove(string);
					reopenPlayerVaultDisplay(player);
					return;
				}
			} else if(event.getInventory().getTitle().contains("'s " + ChatColor.translateAlternateColorCodes('&', CosmicVaults.plugin.getConfig().getString("CosmicVaults.vault-title").replace("{VAULT_NUMBER}", "")))) { // admin edit gui
				// The owner's name is what is left of the title once "'s " plus the full vault
				// title is removed. That name is looked up among online players.
				final File file = CosmicVaultsAPI.getCustomPlayerConfig(Bukkit.getPlayer(event.getInventory().getTitle().replace("'s " + ChatColor.translateAlternateColorCodes('&', CosmicVaults.plugin.getConfig().getString("CosmicVaults.vault-title").replace("{VAULT_NUMBER}", CosmicVaultsAPI.getOpenInventoryVaultNumber(player) + "")), "")));
				final FileConfiguration fileConfig = CosmicVaultsAPI.getCustomPlayerConfigFile(file);
				// The owner's file gets the same slot layout as in the branch above.
				for(int i = 0; i < CosmicVaults.plugin.getConfig().getInt("CosmicVaults.vault-size"); i++) fileConfig.set("vault" + CosmicVaultsAPI.getOpenInventoryVaultNumber(player) + "." + i, event.getInventory().getItem(i));
				try { fileConfig.save(file); } catch (IOException e) { e.printStackTrace(); }
			}
		}

		/**
		 * Opens the player's own display two ticks later, after the current click, chat or close
		 * handler has returned.
		 */
		private static void reopenPlayerVaultDisplay(final Player player) {
			Bukkit.getScheduler().scheduleSyncDelayedTask(CosmicVaults.plugin, new Runnable() {
				public void run() {
					CosmicVaultsAPI.openCustomPlayerVaultDisplay(player, player);
				}
			}, 2L);
		}
}
