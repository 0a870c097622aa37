// Stand-in for the Bukkit API of a Minecraft 1.7.10 server: only the members the plugin calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
    private final Player damager;

    public EntityDamageByEntityEvent(Player damager, Player damagee) {
        // The cause is always ENTITY_ATTACK here; Bukkit takes it as an argument.
        super(damagee, DamageCause.ENTITY_ATTACK);
        this.damager = damager;
    }

    public Entity getDamager() {
        return damager;
    }
}
