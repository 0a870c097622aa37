/*
 * Reloads the plugin config when a player with freeze.reload or freeze.* runs ezfreezereload.
 * Other players get the configured WrongPermission message, and the console gets
 * Main.onlyPlayersMessage.
 */
package me.Commands;

import me.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadConfig implements CommandExecutor {

    Main plugin;
    public ReloadConfig(Main instance) {
        plugin = instance;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(Main.onlyPlayersMessage);
            return true;
        }
        Player player = (Player) sender;
        if (cmd.getName().equalsIgnoreCase("ezfreezereload")) {
            if (player.hasPermission("freeze.reload") || player.hasPermission("freeze.*")) {
                // The success message is sent before reloadConfig runs.
                sender.sendMessage(Main.prefix + ChatColor.AQUA + "Successfully reloaded!");
                plugin.reloadConfig();
                return true;
            }
            if (player.hasPermission("freeze.reload") || player.isOp()) {

            } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Staff.WrongPermission")));
            }
        }
        // After the permission message, returning false also makes Bukkit print the command's
        // usage.
        return false;
    }
}
