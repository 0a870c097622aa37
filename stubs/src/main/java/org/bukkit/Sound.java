// Stand-in for the Bukkit API of a Minecraft 1.7.10 server: only the members the plugin calls.
package org.bukkit;

public enum Sound {
    ANVIL_LAND, LEVEL_UP, NOTE_PLING
}
