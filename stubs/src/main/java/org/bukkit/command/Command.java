// Stand-in for the Bukkit API of a Minecraft 1.7.10 server: only the members the plugin calls.
package org.bukkit.command;

/** A command that plugin.yml declares, with its usage text and the executor the plugin sets. */
public class Command {
    private final String name;
    public final String usage;
    public CommandExecutor executor;

    public Command(String name, String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
