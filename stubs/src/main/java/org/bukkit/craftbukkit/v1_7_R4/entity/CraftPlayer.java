// Stand-in for a Minecraft 1.7.10 server's player: it keeps what happens to the player and prints what
// the player is sent or shown.
package org.bukkit.craftbukkit.v1_7_R4.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftPlayer implements Player {
    private final String name;
    public boolean op, online, teleported;
    public Set<String> permissions;
    public Location location;
    public Inventory open;
    private Sound sound;
    public double health = 20;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();

    public CraftPlayer(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().tell(name, message);
    }

    /** True for the nodes the player was given; op is a flag of its own. */
    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public void teleport(Location to) {
        location = Objects.requireNonNull(to, "location");
        teleported = true;
    }

    @Override
    public void teleport(Entity entity) {
        teleport(entity.getLocation());
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Sends the inventory to the client; the stand-in has none. */
    @Override
    public void updateInventory() {
    }

    @Override
    public void openInventory(Inventory inventory) {
        open = inventory;
        Bukkit.getServer().tell("server", name + " sees inventory '" + inventory.getTitle() + "'");
    }

    /** Closes the open inventory, if any, and fires InventoryCloseEvent. */
    @Override
    public void closeInventory() {
        Inventory closed = open;
        if (closed != null) {
            open = null;
            Bukkit.getServer().tell("server", name + " closed '" + closed.getTitle() + "'");
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
        }
    }

    @Override
    public void addPotionEffect(PotionEffect effect, boolean force) {
        // force is ignored and an effect of the same type is always replaced; Bukkit keeps the old
        // effect unless force is true.
        effects.put(effect.getType(), effect);
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only the sound is kept; unlike Bukkit, nothing is played, and location, volume and pitch
        // are ignored.
        this.sound = sound;
    }

    /** The stand-in's players only walk on the ground. */
    @Override
    public boolean isOnGround() {
        return true;
    }

    @Override
    public boolean getAllowFlight() {
        return false;
    }

    @Override
    public GameMode getGameMode() {
        return GameMode.SURVIVAL;
    }

    /** The experience from level 0 to the next; the stand-in's players stay at level 0. */
    @Override
    public int getExpToLevel() {
        return 17;
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public int getFoodLevel() {
        return 20;
    }

    @Override
    public String toString() {
        return ChatColor.stripColor(name + " at " + location + "\n  open: " + (open == null ? "none" : "'"
                + open.getTitle() + "' " + open) + "\n  inventory: " + inventory + "\n  effects: " + effects.values()
                + "\n  sound: " + sound);
    }
}
