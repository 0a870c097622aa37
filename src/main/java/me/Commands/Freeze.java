/*
 * Runs the freeze command, which switches a named online player between frozen and not frozen.
 * Freezing appends the target to Main.frozen and the sender to Main.frozenSender, lists reached
 * through the fields below, and unfreezing goes through Main.removeFrozen. Config flags decide the
 * other steps: saving and teleporting positions, saving and replacing the inventory, a sound,
 * potion effects and FrozenGUI. Unfreezing undoes the teleport, effects and inventory through the
 * matching Main methods. Messages are config strings with & colour codes and %player%, %sender% or
 * %world% placeholders.
 */
package me.Commands;

import java.util.ArrayList;

import me.Main;
import me.Menus.FrozenGUI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Freeze implements CommandExecutor {


    /**
     * Holds the list Main.frozen refers to when this object is built, so adds here are seen
     * through Main.frozen as well.
     */
    ArrayList<Player> frozen = Main.frozen;
    /**
     * One freezer is appended per freeze and removed with its player, so each entry is the
     * freezer of the player at the same index in frozen.
     */
    ArrayList<Player> frozenS = Main.frozenSender;


    /**
     * Static, so the most recently constructed Freeze sets the plugin that every instance reads
     * its config from.
     */
    static Main plugin;
    /**
     * Must run before onCommand, since every message and flag below is read through plugin.
     */
    public Freeze(Main instance) {
        plugin = instance;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Senders that are not players are refused, because the sender is later cast to Player and
        // may be teleported.
        if(!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players are allowed to perform this command!");
            return true;
        }
        if (cmd.getName().equalsIgnoreCase("freeze")) {
            // Op status alone is enough here, even without any freeze permission node.
            if (sender.hasPermission("freeze.freeze") || sender.isOp() || sender.hasPermission("freeze.*")) {
                // With no arguments the command prints its help lines and returns true, so Bukkit
                // adds no usage text.
                if (args.length == 0) {

                    sender.sendMessage("");
                    sender.sendMessage(ChatColor.DARK_GRAY.toString() + ChatColor.STRIKETHROUGH + "------------------------------");
                    sender.sendMessage(ChatColor.DARK_PURPLE + "/freeze <Player>" + ChatColor.LIGHT_PURPLE + " (Freeze a Player)");
                    sender.sendMessage(ChatColor.DARK_PURPLE + "/ezfreezereload" + ChatColor.LIGHT_PURPLE + " (Reload the Plugin)");
                    sender.sendMessage(ChatColor.DARK_PURPLE + "/vfreeze" + ChatColor.LIGHT_PURPLE + " (Display Version)");
                    sender.sendMessage(ChatColor.DARK_GRAY.toString() + ChatColor.STRIKETHROUGH + "------------------------------");
                    sender.sendMessage("");
                    return true;

                } else {
                    // Only one argument is handled; with two or more the switch matches nothing
                    // and the method ends at return false.
                    switch (args.length) {
                        case 1: {

                                // Looks up an online player by name, giving null when none
                                // matches, which is reported as offline below.
                                Player target = Bukkit.getPlayer(args[0]);
                                Player senderPlayer = (Player) sender;
                                // Reference comparison: a name that resolves to the sender's own
                                // Player gets the FreezeYourself message.
                                if (target != sender) {
                                    if (target != null) {
                                        // Bypass is tested on freeze only, so a player who gains
                                        // the bypass permission while frozen can still be unfrozen.
                                        if (!frozen.contains(target) && (target.hasPermission("freeze.bypass") || target.hasPermission("freeze.*"))) {
                                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Staff.FreezeBypass")));
                                            return true;
                                        }
                                        // The same command toggles, so a target already in frozen
                                        // is unfrozen and anyone else is frozen.
                                        if (frozen.contains(target)) {





                                            // The returned freezer is the player recorded when
                                            // this target was frozen, used for the freezer
                                            // teleport check below.
                                            Player freezer = Main.removeFrozen(target);

                                            // Bukkit.broadcast reaches only players holding
                                            // freeze.freeze, with the sender and target names
                                            // filled in.
                                            Bukkit.broadcast(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Staff.StaffUnFreezeMessage")).replaceAll("%sender%", sender.getName()).replaceAll("%player%", target.getName()), "freeze.freeze");
                                            if (plugin.getConfig().getBoolean("FrozenTP.Enabled")) {

                                                // Restores positions stored by saveLocation at
                                                // freeze time. The freezer, whoever unfreezes, is
                                                // restored once nobody they froze is left frozen,
                                                // and only when Teleport-Freezer is still true, so
                                                // changing that setting between freeze and unfreeze
                                                // changes the result.
                                                Main.tpLocation(target);
                                                if (plugin.getConfig().getBoolean("FrozenTP.Teleport-Freezer") && !frozenS.contains(freezer)) {
                                                    Main.tpLocation(freezer);
                                                }
                                            }
                                            if (plugin.getConfig().getBoolean("FrozenEffects.Enabled")) {
                                                for (String type : plugin.getConfig().getStringList("FrozenEffects.Effect")) {
                                                    // PotionEffectType.getByName returns null for an
                                                    // unknown name, which is skipped.
                                                    if (PotionEffectType.getByName(type) == null) {
                                                        continue;
                                                    }
                                                    // Every listed type is removed, whether this plugin
                                                    // or something else applied it.
                                                    target.removePotionEffect(PotionEffectType.getByName(type));
                                                }
                                            }
                                            if (plugin.getConfig().getBoolean("FrozenItems.Enabled")) {





                                                // Counterpart of Main.saveInventory in the freeze
                                                // branch; updateInventory sends the changed slots to
                                                // the client.
                                                Main.giveInventory(target);
                                                target.updateInventory();
                                            }


                                            // Closes whatever view the target has open, whether or
                                            // not the GUI option was on at freeze time.
                                            target.closeInventory();
                                            target.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Player.UnFrozen")));
                                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Staff.UnFreeze").replaceAll("%player%", target.getName())));

                                        } else {




                                            // The player is marked frozen and the broadcast is
                                            // sent before any teleport. If the configured world is
                                            // missing, the player is unmarked again before the
                                            // early return.
                                            frozen.add(target);
                                            // Appended in step with frozen.add above, which keeps
                                            // the two lists on matching indices.
                                            frozenS.add(senderPlayer);
                                            Bukkit.broadcast(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Staff.StaffFrozenMessage")).replaceAll("%sender%", sender.getName()).replaceAll("%player%", target.getName()), "freeze.freeze");
                                            if (plugin.getConfig().getBoolean("FrozenTP.Enabled")) {
                                                // Stored before the teleport below, so the unfreeze
                                                // branch can send the target back here.
                                                Main.saveLocation(target);
                                                String oX = plugin.getConfig().getString("FrozenTP.Location.X");
                                                String oY = plugin.getConfig().getString("FrozenTP.Location.Y");
                                                String oZ = plugin.getConfig().getString("FrozenTP.Location.Z");
                                                String world = plugin.getConfig().getString("FrozenTP.Location.World");



                                                // Nothing after this return runs, so the target gets
                                                // no sound, items, effects or frozen message.
                                                if (Bukkit.getWorld(world) == null) {

                                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Staff.WorldNoExist")).replaceAll("%world%", world));
                                                    Main.removeFrozen(target);

                                                    return true;
                                                }

                                                // Yaw and pitch are read with getInt and widened to
                                                // float, so only whole-number angles reach the
                                                // Location.
                                                float direction = plugin.getConfig().getInt("FrozenTP.Location.YAW");
                                                float pitch = plugin.getConfig().getInt("FrozenTP.Location.PITCH");

                                                // The coordinates are read as strings and parsed
                                                // here; Double.valueOf throws NumberFormatException
                                                // for text that is not a number.
                                                Double x = Double.valueOf(oX);
                                                Double y = Double.valueOf(oY);
                                                Double z = Double.valueOf(oZ);


                                                // With Teleport-Freezer on, the freezer is sent to
                                                // this same spot as the target.
                                                Location loc = new Location(Bukkit.getWorld(world), x, y, z,direction,pitch);
                                                target.teleport(loc);
                                                // For example, one sender freezes A and then B: at
                                                // A, frozenS holds that sender once, so their
                                                // position is saved; at B it holds them twice, so
                                                // the position saved at A is kept.
                                                if (plugin.getConfig().getBoolean("FrozenTP.Teleport-Freezer")) {
                                                    // Saved only when nobody else this freezer froze
                                                    // is still frozen, as a later freeze starts here.
                                                    if (frozenS.indexOf(senderPlayer) == frozenS.lastIndexOf(senderPlayer)) {
                                                        Main.saveLocation(senderPlayer);
                                                    }
                                                    senderPlayer.teleport(loc);
                                                }
                                            }
                                            if (plugin.getConfig().getBoolean("FrozenSound.Enabled")) {

                                                // Sound.valueOf needs the exact enum constant name
                                                // and throws IllegalArgumentException for any other,
                                                // after the teleport has already happened.
                                                target.playSound(target.getLocation(), Sound.valueOf(plugin.getConfig().getString("FrozenSound.Sound")), 1, 1);

                                            }
                                            if (plugin.getConfig().getBoolean("FrozenItems.Enabled")) {





                                                // The inventory is saved before
                                                // plugin.giveFrozenItems fills the hotbar, which
                                                // replaces what the player is holding.
                                                Main.saveInventory(target);
                                                plugin.giveFrozenItems(target);
                                            }
                                            if (plugin.getConfig().getBoolean("FrozenEffects.Enabled")) {
                                                for (String type : plugin.getConfig().getStringList("FrozenEffects.Effect")) {
                                                    if (PotionEffectType.getByName(type) == null) {
                                                        continue;
                                                    }

                                                    // Time is the duration in ticks, 20 per second, and
                                                    // Level is the amplifier, where 0 is level I; the
                                                    // true flag replaces an existing effect of the same
                                                    // type.
                                                    target.addPotionEffect(new PotionEffect(PotionEffectType.getByName(type), plugin.getConfig().getInt("FrozenEffects.Time"), plugin.getConfig().getInt("FrozenEffects.Level")), true);

                                                }
                                            }
                                            // Both branches send the same two messages; only the
                                            // GUI opening depends on this flag.
                                            if (plugin.getConfig().getBoolean("FreezeGUI.EnableGUI")) {

                                                FrozenGUI.openGUI(target);
                                                target.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Player.FrozenMessage")));
                                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Staff.Freeze").replaceAll("%player%", target.getName())));

                                            } else {
                                                if (!plugin.getConfig().getBoolean("FreezeGUI.EnableGUI")) {
                                                    target.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Player.FrozenMessage")));
                                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Staff.Freeze").replaceAll("%player%", target.getName())));
                                                }
                                            }
                                        }
                                    } else {
                                        // No online player matched the given name.
                                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Staff.FreezePlayerOffline")));
                                        return true;
                                    }
                                } else {
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Staff.FreezeYourself")));
                                return true;
                            }
                            // Both freeze and unfreeze end here and report success to Bukkit.
                            return true;
                        }
                    }
                }
            } else {
                // Reached by senders with neither freeze.freeze nor freeze.* who are not op.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Staff.WrongPermission")));
                return true;
            }
        }
        // Reached for two or more arguments or a command name other than freeze; false makes
        // Bukkit print the command's usage.
        return false;
    }
}
