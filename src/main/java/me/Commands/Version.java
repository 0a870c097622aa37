/*
 * Sends a framed block of chat lines to a player holding freeze.freeze or freeze.*, showing
 * Main.prefix, the plugin version and a fixed list of profile links.
 */
package me.Commands;

import me.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Version implements CommandExecutor {


    Main plugin;
    public Version(Main instance) {
        plugin = instance;
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only players can run this command. The console gets Main.onlyPlayersMessage and nothing
        // else.
        if(!(sender instanceof Player)) {
            sender.sendMessage(Main.onlyPlayersMessage);
            return true;
        }
        Player player = (Player) sender;
        if (cmd.getName().equalsIgnoreCase("vfreeze")) {
            // Unlike the freeze command, op status alone does not pass here; one of the two
            // permission nodes is needed.
            if (!sender.hasPermission("freeze.*") && !sender.hasPermission("freeze.freeze")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Staff.WrongPermission")));
            } else {

                    sender.sendMessage("");
                    // The leading spaces push the prefix and version lines toward the middle of
                    // the chat window.
                    sender.sendMessage("                 " + Main.prefix);
                    sender.sendMessage("");
                    // getDescription gives the plugin.yml data, whose version field is shown here.
                    sender.sendMessage(ChatColor.DARK_AQUA + "                 Version " + ChatColor.AQUA + plugin.getDescription().getVersion());
                    sender.sendMessage(ChatColor.DARK_AQUA + "          Developed by ExampleDev");
                    sender.sendMessage("");
                    sender.sendMessage(ChatColor.RED + " You" + ChatColor.WHITE + "Tube" + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "https://youtube.example/channel/ExampleDev");
                    sender.sendMessage(ChatColor.DARK_AQUA + " Twitter" + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + " https://twitter.example/ExampleDev");
                    sender.sendMessage(ChatColor.YELLOW + " Spigot" + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "https://spigot.example/members/exampledev/");
                    sender.sendMessage(ChatColor.DARK_GRAY + " Steam" + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "https://steam.example/id/exampledev");
                    sender.sendMessage(ChatColor.WHITE + " NameMC" + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "https://namemc.example/profile/ExampleDev");
                    sender.sendMessage(ChatColor.BLUE + " Discord" + ChatColor.DARK_GRAY + " » " + ChatColor.GRAY + "https://discord.example/exampledev");
                    sender.sendMessage("");
                    sender.sendMessage("                 " + Main.prefix);
                    sender.sendMessage("");

            }
        }
        // Always true, so Bukkit never prints this command's usage text, even after a permission
        // refusal.
        return true;
    }
}
