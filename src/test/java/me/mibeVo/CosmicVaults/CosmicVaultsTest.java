/*
 * JUnit tests that drive the plug-in through the console server with action lines, then check the
 * saved YAML files and the titles and contents of open inventories. Before each test the plugins
 * folder is wiped and the server is started with two players online: alicea, who holds only pv.1
 * and has run /pv, and alice, who holds pv.0 and pv.2. Each test ends by stopping the server.
 */
package me.mibeVo.CosmicVaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.Console;

public class CosmicVaultsTest {

	@Before
	public void start() throws Exception {
		// Reverse order lists children before their folders, so every folder is already empty when
		// it is deleted and no config or player file survives into the next test.
		if (new File("plugins").exists()) Files.walk(new File("plugins").toPath()).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		Console.start();
		run("perm alicea CosmicVaults.pv.1", "join alicea", "cmd alicea pv", "perm alice CosmicVaults.pv.0", "perm alice CosmicVaults.pv.2", "join alice");
	}

	@After
	public void stop() {
		Console.run("stop");
	}

	// Feeds action lines to the console server; each lets 20 ticks pass.
	private static void run(String... lines) {
		for (String line : lines) Console.run(line);
	}

	private static FileConfiguration file(String name) {
		// Reads the file afresh from disk, not through the plug-in's cache, so the asserts see
		// only saved data. A new Player with the same name maps to the same file, because Player
		// derives its UUID from the name.
		return YamlConfiguration.loadConfiguration(CosmicVaultsAPI.getCustomPlayerConfig(new Player(name)));
	}

	private static Inventory open(String name) {
		return Bukkit.getPlayer(name).getOpenInventory().getTopInventory();
	}

	private static String title(String name) {
		return ChatColor.stripColor(open(name).getTitle());
	}

	private static String vaultName() {
		return ChatColor.stripColor(file("alice").getItemStack("pvs-display.0").getItemMeta().getDisplayName());
	}

	@Test
	public void joinWritesThePlayerFileAndRechecksTheVaultCount() {
		FileConfiguration file = file("alice");
		assertEquals("alice 1 EMERALD 3 AIR", file.getString("username") + " " + file.getInt("available-vaults") + " " + file.getItemStack("pvs-display.2").getType() + " " + file.getItemStack("pvs-display.2").getAmount() + " " + file.getItemStack("pvs-display.1").getType());
		// Alice never rejoins, and perm lines only add the node, so the new count must come from
		// tasks that run in the 20 ticks after each line.
		run("perm alice CosmicVaults.pv.3", "perm alice CosmicVaults.pv.4");
		assertEquals(4, file("alice").getInt("available-vaults"));
	}

	@Test
	public void vaultKeepsItsItemsAcrossARestartAndNeedsItsPermission() throws Exception {
		run("cmd alice pv 1", "put alice 4 DIAMOND 5", "close alice");
		assertEquals(5, file("alice").getItemStack("vault1.4").getAmount());
		// A restart builds a new plug-in with an empty cache and no players, so alice must get her
		// node and join again, and the 5 can only come from disk.
		stop();
		Console.start();
		run("perm alice CosmicVaults.pv.0", "join alice", "cmd alice pv 1");
		assertEquals(5, open("alice").getItem(4).getAmount());
		run("close alice", "cmd alice pv 2");
		// Vault 2 needs pv.1, which alice lacks after the restart, and the close left nothing
		// open, so the refusal leaves the view null.
		assertNull(Bukkit.getPlayer("alice").getOpenInventory());
	}

	@Test
	public void displayOpensAVaultAndComesBackWhenItCloses() {
		run("cmd alice pv", "click alice 0 LEFT");
		assertEquals("Vault #1", title("alice"));
		run("close alice");
		assertEquals("Player Vaults", title("alice"));
	}

	@Test
	public void renameTakesTheNextChatLineUnlessItIsCancel() {
		run("click alicea 1 MIDDLE", "cmd alice pv", "click alice 2 MIDDLE", "cmd alice pv", "click alice 0 MIDDLE", "chat alice Gold");
		assertEquals("Gold", vaultName());
		assertEquals("Player Vaults", title("alice"));
		run("click alice 0 MIDDLE", "chat alice Cancel");
		assertEquals("Gold", vaultName());
	}

	@Test
	public void iconChangesTheTypeAndKeepsTheName() {
		run("cmd alice pv", "click alice 0 MIDDLE", "chat alice Gold", "click alicea 1 RIGHT", "click alice 0 RIGHT", "click alice 1 LEFT");
		assertEquals("DIAMOND Gold", file("alice").getItemStack("pvs-display.0").getType() + " " + vaultName());
		run("click alice 0 RIGHT", "close alice");
		assertEquals("Player Vaults", title("alice"));
	}

	@Test
	public void adminNeedsEditToOpenAndFillAnotherPlayersVault() {
		run("join bob", "perm bob CosmicVaults.admin", "cmd bob pv alice", "click bob 0 LEFT");
		assertEquals("alice's Player Vaults", title("bob"));
		// Without admin.edit the first click left the display open, as the title shows; with the
		// node, the same click opens alice's vault 1, and its items are saved to her file.
		run("perm bob CosmicVaults.admin.edit", "click bob 0 LEFT", "put bob 2 APPLE 7", "close bob");
		assertEquals(7, file("alice").getItemStack("vault1.2").getAmount());
	}

	@Test
	public void quitDropsAPendingRename() {
		run("cmd alice pv", "click alice 0 MIDDLE", "quit alice", "join alice", "chat alice hello");
		assertNull(vaultName());
	}

	@Test
	public void displayRoundsTheVaultCountUpToWholeRows() {
		for (int i = 1; i < 9; i++) run("perm alice CosmicVaults.pv." + i);
		run("cmd alice pv");
		// Nodes pv.0 to pv.8 make 9 vaults and (9 + 8) / 9 * 9 = 9 slots; adding pv.9 makes 10
		// vaults and 18 slots.
		assertEquals(9, open("alice").getSize());
		run("perm alice CosmicVaults.pv.9", "cmd alice pv");
		assertEquals(18, open("alice").getSize());
	}
}
