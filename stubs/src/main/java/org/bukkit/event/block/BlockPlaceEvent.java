// Stand-in for the Bukkit API of a Minecraft 1.7.10 server: only the members the plugin calls.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** The block is placed unless the event is cancelled or setBuild(false) was called. */
public class BlockPlaceEvent extends Event {
    private boolean build = true;

    public BlockPlaceEvent(Player player) {
        super(player);
    }

    public boolean canBuild() {
        return build;
    }

    public void setBuild(boolean canBuild) {
        build = canBuild;
    }
}
