// Stand-in for the Bukkit API of a Minecraft 1.7.10 server: only the members the plugin calls.
package org.bukkit;

public enum Material {
    AIR, DIRT, ICE, DIAMOND_SWORD, SKULL_ITEM;

    /** The material of that name, or null when there is none. */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.toUpperCase().replace(' ', '_'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
