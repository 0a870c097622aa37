package me.Menus;

import me.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;

/**
 * The menu a frozen player is shown. Main.invClose finds it by its title to open it again.
 */
public class FrozenGUI implements Listener {
	static Main plugin;
	public FrozenGUI(Main i)
	{
		plugin = i;
	}
	/**
	 * Needs a FrozenGUI made first, since only the constructor sets plugin; nine slots, titled
	 * from FreezeGUI.InventoryName.
	 */
	public static void openGUI(Player player)
	{
		Inventory gui = Bukkit.createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FreezeGUI.InventoryName")));
		player.openInventory(gui);
	}
}
