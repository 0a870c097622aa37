// Stand-in for the Bukkit API of a Minecraft 1.7.10 server: only the members the plugin calls.
package org.bukkit.potion;

public enum PotionEffectType {
    BLINDNESS, CONFUSION, JUMP, SLOW;

    /** The effect type of that name, or null when there is none. */
    public static PotionEffectType getByName(String name) {
        try {
            return valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
