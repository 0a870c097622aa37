// Stand-in for a Minecraft 1.7.10 server running Bukkit. It loads the plugin jars named on its command
// line, then reads lines from standard input in which players join, act and leave, prints what happens,
// and runs one tick of scheduled tasks after each line. README.md lists the lines.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.v1_7_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class CraftServer {
    private final PrintStream out;
    private final File directory;
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    /** Everyone who has joined, by name in lower case; a name that joins again is the same player. */
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    public final BukkitScheduler scheduler = new BukkitScheduler();
    public final World world = new World("world");
    public final Map<String, Command> commands = new HashMap<>();

    public CraftServer(PrintStream out, File directory) {
        this.out = out;
        this.directory = directory;
        org.bukkit.Bukkit.server = this;
    }

    public static void main(String[] jars) throws Exception {
        CraftServer server = new CraftServer(System.out, new File("."));
        for (String jar : jars) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, CraftServer.class.getClassLoader()));
        }
        server.run(new BufferedReader(new InputStreamReader(System.in)));
        server.stop();
    }

    /** Reads the plugin.yml that the loader holds, creates its main class and enables it. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> yml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        PluginDescriptionFile description = new PluginDescriptionFile(yml);
        ((Map<String, Map<String, Object>>) yml.get("commands")).forEach((name, command) ->
                commands.put(name, new Command(name, command == null ? "" : String.valueOf(command.getOrDefault("usage", "")))));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(directory, "plugins/" + description.getName()));
        plugins.add(plugin);
        plugin.onEnable();
    }

    /** Handles lines until 'stop', which disables the plugins, or the end of input. */
    public void run(BufferedReader in) throws IOException {
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("stop")) {
                stop();
                return;
            }
            try {
                if (!words[0].isEmpty()) {
                    handle(words);
                }
                // Time advances one tick per input line here, not twenty ticks a second as on a
                // real server.
                scheduler.tick();
            } catch (RuntimeException e) {
                error(line, e);
            }
        }
    }

    /** Disables every plugin once. */
    public void stop() {
        for (JavaPlugin plugin : plugins) {
            try {
                plugin.onDisable();
            } catch (RuntimeException e) {
                error("disabling " + plugin.getDescription().getName(), e);
            }
        }
        plugins.clear();
    }

    private void handle(String[] words) {
        switch (words[0]) {
            case "join":
                join(words);
                return;
            case "quit":
                quit(online(words[1]));
                return;
            case "give":
                online(words[1]).getInventory().addItem(new ItemStack(Material.matchMaterial(words[2]),
                        words.length > 3 ? Integer.parseInt(words[3]) : 1, (short) 0));
                return;
            case "status":
                out.println("[status] " + online(words[1]));
                return;
            default:
        }
        if (words[0].startsWith("/")) {
            dispatch(console, words, 0);
            return;
        }
        CraftPlayer player = online(words[0]);
        if (words[1].startsWith("/")) {
            if (fire(new PlayerCommandPreprocessEvent(player), "command")) {
                dispatch(player, words, 1);
            }
            return;
        }
        switch (words[1]) {
            case "move":
                Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                        Double.parseDouble(words[4]), player.location.yaw, player.location.pitch);
                player.teleported = false;
                if (fire(new PlayerMoveEvent(player), "move") && !player.teleported) {
                    player.location = to;
                }
                tell("server", player.getName() + " is at " + player.location);
                return;
            case "click":
                Inventory clicked = player.open != null ? player.open : player.getInventory();
                fire(new InventoryClickEvent(player, clicked, Integer.parseInt(words[2])), "click");
                return;
            case "close":
                player.closeInventory();
                return;
            case "open":
                InventoryType type = InventoryType.valueOf(words[2].toUpperCase());
                Inventory container = new Inventory(type, 27, type.name());
                if (fire(new InventoryOpenEvent(player, container), "open")) {
                    player.openInventory(container);
                }
                return;
            case "drop":
                if (fire(new PlayerDropItemEvent(player), "drop")) {
                    player.getInventory().setItem(0, null);
                }
                return;
            case "place":
                BlockPlaceEvent place = pluginManager.callEvent(new BlockPlaceEvent(player));
                report("place", !place.isCancelled() && place.canBuild());
                return;
            case "break":
                fire(new BlockBreakEvent(player), "break");
                return;
            case "attack":
                CraftPlayer victim = online(words[2]);
                if (fire(new EntityDamageByEntityEvent(player, victim), "attack")) {
                    victim.health--;
                }
                return;
            case "hurt":
                if (fire(new EntityDamageEvent(player, EntityDamageEvent.DamageCause.valueOf(words[2].toUpperCase())), "hurt")) {
                    player.health--;
                }
                return;
            default:
                throw new IllegalArgumentException("unknown action " + words[1]);
        }
    }

    private void join(String[] words) {
        CraftPlayer player = players.computeIfAbsent(words[1].toLowerCase(),
                name -> new CraftPlayer(words[1], new Location(world, 0, 64, 0, 0, 0)));
        List<String> rest = Arrays.asList(words).subList(2, words.length);
        player.op = rest.contains("op");
        player.permissions = new HashSet<>(rest);
        player.online = true;
        String message = pluginManager.callEvent(new PlayerJoinEvent(player, ChatColor.YELLOW + player.getName() + " joined the game")).getJoinMessage();
        broadcast(message);
    }

    private void quit(CraftPlayer player) {
        String message = pluginManager.callEvent(new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game")).getQuitMessage();
        player.online = false;
        broadcast(message);
    }

    private void broadcast(String message) {
        if (message != null && !message.isEmpty()) {
            for (Player player : getOnlinePlayers()) {
                player.sendMessage(message);
            }
        }
    }

    /** Runs the command's executor; when it returns false the sender gets the command's usage. */
    private void dispatch(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        // Only command names from plugin.yml are looked up here; Bukkit also registers each
        // command's aliases and a form prefixed with the plugin name.
        Command command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!command.executor.onCommand(sender, command, label, Arrays.copyOfRange(words, at + 1, words.length))
                && !command.usage.isEmpty()) {
            // Bukkit sends a multi-line usage one line per message; this stub sends it as one
            // message.
            sender.sendMessage(command.usage.replace("<command>", label));
        }
    }

    private boolean fire(Event event, String action) {
        return report(action, !pluginManager.callEvent(event).isCancelled());
    }

    private boolean report(String action, boolean wentThrough) {
        tell("server", action + (wentThrough ? " went through" : " was cancelled"));
        return wentThrough;
    }

    private CraftPlayer online(String name) {
        CraftPlayer player = (CraftPlayer) getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /** Prints a message that the receiver gets, colour codes removed. */
    public void tell(String receiver, String message) {
        out.println("[" + receiver + "] " + ChatColor.stripColor(message));
    }

    public void error(String what, Throwable e) {
        tell("server", "error: " + what + ": " + e);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Only an exact name, in any case, matches here; CraftBukkit's getPlayer also returns the
     * online player whose name best starts with the given text.
     */
    public Player getPlayer(String name) {
        CraftPlayer player = players.get(name.toLowerCase());
        return player != null && player.online ? player : null;
    }

    public Player[] getOnlinePlayers() {
        return players.values().stream().filter(player -> player.online).toArray(Player[]::new);
    }
}
