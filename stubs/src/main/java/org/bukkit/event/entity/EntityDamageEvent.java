// Stand-in for the Bukkit API of a Minecraft 1.7.10 server: only the members the plugin calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * A damage event only for players and without a damage amount, unlike Bukkit's, which takes any
 * entity.
 */
public class EntityDamageEvent extends Event {
    private final DamageCause cause;

    public EntityDamageEvent(Player damagee, DamageCause cause) {
        super(damagee);
        this.cause = cause;
    }

    public Entity getEntity() {
        return getPlayer();
    }

    public DamageCause getCause() {
        return cause;
    }

    public enum DamageCause {
        CONTACT, ENTITY_ATTACK, PROJECTILE, SUFFOCATION, FALL, FIRE, FIRE_TICK, MELTING, LAVA, DROWNING,
        BLOCK_EXPLOSION, ENTITY_EXPLOSION, VOID, LIGHTNING, SUICIDE, STARVATION, POISON, MAGIC, WITHER,
        FALLING_BLOCK, THORNS, CUSTOM
    }
}
