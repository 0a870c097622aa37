/*
 * Lists frozen players in a chest menu for staff. The frozenlist command checks the sender and
 * permission and calls openFreeze, which builds one configured item per online frozen player and
 * fills the placeholders from that player's state. The click handler recognises the menu by its
 * title, blocks every click in it, and teleports the staff member to the player named by the
 * clicked item's display name. The plugin field and both lists are static, so openFreeze works
 * only after the constructor has stored the plugin.
 */
package me.Menus;

import java.util.ArrayList;

import me.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FrozenListGUI implements CommandExecutor, Listener  {
	static Main plugin;
	static ArrayList<Player> frozen = Main.frozen;
	static ArrayList<Player> frozenS = Main.frozenSender;
	public FrozenListGUI(Main i)
	{
		plugin = i;
	}
	public static void openFreeze(Player player)
	{
		if(plugin.getConfig().getBoolean("FreezeListGUI.Enabled"))
		{
			// Creates a 54-slot menu with no holder, so the click handler can find it again only
			// by this title.
			Inventory gui = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FreezeListGUI.InventoryName")));
			for(Player froze : Bukkit.getOnlinePlayers())
			{
				if(frozen.contains(froze))
				{
					Material material = Material.matchMaterial(plugin.getConfig().getString("FreezeListGUI.Item"));
					int amount = plugin.getConfig().getInt("FreezeListGUI.ItemAmount");
					// The item data value from config is cast down to a short for the ItemStack
					// constructor.
					short data = (short) plugin.getConfig().getInt("FreezeListGUI.ItemData");
					ItemStack head = new ItemStack(material, amount, data);
					ItemMeta headMeta = head.getItemMeta();
					ArrayList<String> lore = new ArrayList<String>();
					headMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FreezeListGUI.DisplayName").replaceAll("%player%", froze.getName())));
					
					double Health = froze.getHealth();
					boolean Fly = froze.getAllowFlight();
					GameMode gamemode = froze.getGameMode();
					double Food = froze.getFoodLevel();
					int EXP = froze.getExpToLevel();

					// The %freezer% placeholder shows this player's entry of the freezer list, which
					// lines up with the frozen list.
					String freezer = frozenS.get(frozen.indexOf(froze)).getName();
					
					for (String l : plugin.getConfig().getStringList("FreezeListGUI.Lore"))
					{
						// Color codes are translated before the placeholders are filled, so an &
						// inside a player name is left as it is; a lore line "&7Health:
						// %getHealth%" becomes grey "Health: 20.0" for a player at full health.
						lore.add(ChatColor.translateAlternateColorCodes('&', l).replaceAll("%getHealth%", String.valueOf(Health)).replaceAll("%getFly%", String.valueOf(Fly)).replaceAll("%getGamemode%", String.valueOf(gamemode)).replaceAll("%getFood%", String.valueOf(Food)).replaceAll("%getEXP%", String.valueOf(EXP)).replaceAll("%player%", froze.getName()).replaceAll("%freezer%", freezer));
					}
					
					headMeta.setLore(lore);
					head.setItemMeta(headMeta);
					gui.addItem(head);
				}
			}
			player.openInventory(gui);
		}
	}
	@EventHandler
	public void onFreezeClick(InventoryClickEvent e)
	{
		Player player = (Player) e.getWhoClicked();
		Inventory inv = e.getInventory();
		ItemStack clicked = e.getCurrentItem();
		if(inv.getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FreezeListGUI.InventoryName"))))
		{
			// Every click in the menu is cancelled, so no item can be taken out of it.
			e.setCancelled(true);
			if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR || !e.getCurrentItem().hasItemMeta()) {
				e.setCancelled(true);
			} else if (clicked.getType() == Material.matchMaterial(plugin.getConfig().getString("FreezeListGUI.Item")))
			{
				@SuppressWarnings("deprecation")
				Player click = Bukkit.getPlayerExact(ChatColor.stripColor(clicked.getItemMeta().getDisplayName()));
				// The lookup returns null when that player has logged off since the menu opened.
				if(click == null)
				{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Staff.FrozenListLogout")));
					player.closeInventory();
				} else {
					player.closeInventory();
					player.teleport(click);
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Staff.FrozenListTeleport").replaceAll("%player%", click.getName())));
				}
			}
		}
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Console senders are refused because the menu needs a player to open for.
		if (!(sender instanceof Player))
		{
			sender.sendMessage(ChatColor.RED + "Only players are allowed to perform this command!");
			return true;
		}
		Player player = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("frozenlist") && (sender.hasPermission("freeze.freeze") || sender.isOp()))
		{
			// With an empty frozen list a message is sent instead of opening the menu.
			if(frozen.size() <= 0)
			{
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Staff.NoFrozenPlayers")));
			}
			else
			{
				// openFreeze repeats this check, so a disabled menu gives no reply at all.
				if(plugin.getConfig().getBoolean("FreezeListGUI.Enabled"))
				{
					openFreeze(player);
				}
			}
			return true;
		}
		// Without the permission Bukkit shows the command's usage text.
		return false;
	}
}
