/*
 * Holds frozen players in place when they move on the ground, then optionally opens the frozen
 * menu and sends the frozen message, each switched by config.
 */
package me.Listeners;

import java.util.ArrayList;

import me.Main;
import me.Menus.FrozenGUI;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class MoveListener implements Listener {
	
	ArrayList<Player> frozen = Main.frozen;
	
	static Main plugin;
	public MoveListener(Main instance){
		plugin = instance;
	}
	
	@EventHandler
	public void FrozenMove(PlayerMoveEvent e){
		if(frozen.contains(e.getPlayer())){
			// Only grounded moves are held, so a frozen player in the air keeps moving until it
			// lands.
			if(e.getPlayer().isOnGround()){
			// Teleporting the player to its own entity puts it back at its current location.
			e.getPlayer().teleport(e.getPlayer());
			if(plugin.getConfig().getBoolean("FreezeGUI.OpenGUIOnMove")){
				FrozenGUI.openGUI(e.getPlayer());
			} else if(plugin.getConfig().getBoolean("FreezeGUI.OpenGUIOnMove")){
				return;
			}
				if(plugin.getConfig().getBoolean("Player.AllowFrozenMessageOnMove")){
					e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Player.FrozenMessage")));
				} else if(plugin.getConfig().getBoolean("Player.AllowFrozenMessageOnMove")){
					return;
			}
			}
		}
	}
}
