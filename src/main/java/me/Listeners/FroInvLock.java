/*
 * Cancels every inventory click made by a player on the shared frozen list, so frozen players
 * cannot move items.
 */
package me.Listeners;

import java.util.List;

import me.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class FroInvLock implements Listener {

	Main plugin;
	public FroInvLock(Main instance){
		plugin = instance;	
	}

	/**
	 * Same list object as Main.frozen, not a copy.
	 */
	List<Player> frozen = Main.frozen;

	@EventHandler(priority=EventPriority.HIGH)
	public void onInvClick(InventoryClickEvent event) {
		if (frozen.contains(event.getWhoClicked())) {
			event.setCancelled(true);
		}
	}
}
