// Stand-in for the Bukkit API of a Minecraft 1.7.10 server: only the members the plugin calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Declares the player calls the plugin makes; teleport returns nothing here, while Bukkit's
 * returns a boolean.
 */
public interface Player extends Entity, CommandSender {
    void teleport(Location location);

    void teleport(Entity entity);

    PlayerInventory getInventory();

    void updateInventory();

    void openInventory(Inventory inventory);

    void closeInventory();

    void addPotionEffect(PotionEffect effect, boolean force);

    void removePotionEffect(PotionEffectType type);

    void playSound(Location location, Sound sound, float volume, float pitch);

    boolean isOnGround();

    boolean getAllowFlight();

    GameMode getGameMode();

    int getExpToLevel();

    double getHealth();

    int getFoodLevel();
}
