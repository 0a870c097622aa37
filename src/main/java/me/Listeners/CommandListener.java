/*
 * Stops players on the shared frozen list from running commands, and sends them the configured
 * block message instead.
 */
package me.Listeners;

import java.util.ArrayList;

import me.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandListener implements Listener {
	
	/**
	 * Refers to the same list object as Main.frozen, so later freezes and unfreezes show up here.
	 */
	ArrayList<Player> frozen = Main.frozen;

	Main plugin;
	public CommandListener(Main instance){
		plugin = instance;
	}

	@SuppressWarnings("deprecation")
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onCommand(PlayerCommandPreprocessEvent e){
		Player p = e.getPlayer();
		if(frozen.contains(e.getPlayer())){
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Player.FreezeBlockCommands")));
			e.setCancelled(true);
		}
	}
}
