/*
 * Runs a Bukkit plugin that freezes players: it keeps static, in-memory lists of frozen players
 * and of who froze each one, plus inventories, armor and locations saved by player name. Its event
 * handlers read config toggles on each event to block a frozen player's damage, attacks, building,
 * drops and inventory opening, and they reopen the freeze GUI when it is closed. saveInventory and
 * saveLocation store state that giveInventory and tpLocation put back and then drop, so each
 * restore needs an earlier save. On disable, and at logout unless the config keeps players frozen
 * across reconnects, frozen players are taken off the lists and restored.
 */
package me;

import java.util.ArrayList;
import java.util.HashMap;

import me.Commands.Freeze;
import me.Commands.ReloadConfig;
import me.Commands.Version;
import me.Listeners.CommandListener;
import me.Listeners.FroInvLock;
import me.Listeners.MoveListener;
import me.Menus.FrozenGUI;
import me.Menus.FrozenListGUI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin implements Listener {

	/**
	 * Frozen players, matched through contains and indexOf; frozenSender holds, at the same index,
	 * the player who did the freezing, so both lists must grow and shrink together.
	 */
	public static ArrayList<Player> frozen = new ArrayList<Player>();
	public static ArrayList<Player> frozenSender = new ArrayList<Player>();
	public static String prefix = ChatColor.DARK_GRAY + "[" + ChatColor.AQUA + "eZFreeze" + ChatColor.DARK_GRAY + "] ";

	/**
	 * Saved inventory contents, armor and locations, keyed by player name rather than by Player;
	 * the save methods below fill them and the matching restore methods empty them.
	 */
	public static HashMap<String, ItemStack[]> invitems = new HashMap<>();
	public static HashMap<String, ItemStack[]> armoritems = new HashMap<>();
	public static HashMap<String, Location> locations = new HashMap<>();

	public static String onlyPlayersMessage = ChatColor.RED + "Only players are allowed to perform this command!";

	@Override
	public void onEnable() {
		// Registers only this class's own handlers; the other listeners are registered in
		// registerEvents.
		Bukkit.getPluginManager().registerEvents(this, this);
		final ConsoleCommandSender console = getServer().getConsoleSender();
		getServer().getConsoleSender().sendMessage(prefix + (ChatColor.GREEN) + getDescription().getVersion() + " has been successfully enabled!");
		console.sendMessage(prefix + (ChatColor.RED) + "If their are any bugs, please contact me on the forums! " +
				"Thanks for using eZFreeze");
		registerEvents();
		registerCommands();
		
		getConfig();
		// copyDefaults(true) merges the defaults bundled with the plugin into the loaded config,
		// and saveConfig writes the result to disk, so keys missing from the file are added on
		// every enable.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	@Override
	public void onDisable() {
		getConfig();
		getServer().getConsoleSender().sendMessage(prefix + (ChatColor.RED) + getDescription().getVersion() + " has been successfully disabled!");

		// Frozen state lives only in memory, so before shutdown every online frozen player is
		// unfrozen and, depending on config, given back their items and position and stripped of
		// the configured effects.
		for(Player players : getServer().getOnlinePlayers()) {
			if(frozen.contains(players)) {
				removeFrozen(players);
				if(getConfig().getBoolean("FrozenItems.Enabled")) {
				giveInventory(players);
				}
				if(getConfig().getBoolean("FrozenTP.Enabled")) {
				tpLocation(players);
				}
				
				players.updateInventory();
				players.closeInventory();
				if(getConfig().getBoolean("FrozenEffects.Enabled")){
					for(final String type : getConfig().getStringList("FrozenEffects.Effect")) {
						// Effect names that PotionEffectType does not know return null and are
						// skipped rather than passed to removePotionEffect.
						if(PotionEffectType.getByName(type) == null) {
							continue;
						}
						players.removePotionEffect(PotionEffectType.getByName(type));
					}
				}
			}
		}

	}
	public void registerEvents() {
		PluginManager pm = Bukkit.getServer().getPluginManager();
		pm.registerEvents(new MoveListener(this), this);
		pm.registerEvents(new CommandListener(this), this);
		pm.registerEvents(new FrozenGUI(this), this);
		pm.registerEvents(new FroInvLock(this), this);
		pm.registerEvents(new FrozenListGUI(this), this);
	}

	public void registerCommands() {
		this.getCommand("freeze").setExecutor(new Freeze(this));
		this.getCommand("ezfreezereload").setExecutor(new ReloadConfig(this));
		this.getCommand("vfreeze").setExecutor(new Version(this));
		// FrozenListGUI is built twice, once as a listener in registerEvents and once here as the
		// command executor, so these are two separate instances.
		this.getCommand("frozenlist").setExecutor(new FrozenListGUI(this));
	}



	@EventHandler
	public void invClose(final InventoryCloseEvent e) {
		final Player p = (Player) e.getPlayer();
		Inventory inv = e.getInventory();
		if(frozen.contains(p)) {
			if(!getConfig().getBoolean("FreezeGUI.AccessToCloseGUI")) {
				// Only the inventory whose title equals the configured name, after & colour codes
				// are translated, is reopened; other inventories close normally.
				if(inv.getTitle().equals(ChatColor.translateAlternateColorCodes('&', getConfig().getString("FreezeGUI.InventoryName")))) {
					// Reopen the freeze GUI on the next tick so the frozen player cannot close it
					Bukkit.getScheduler().runTaskLater(this, new Runnable() {
						@Override
						public void run() {
							// Checked again when the task runs, so a player unfrozen during the
							// one-tick delay is not shown the GUI.
							if(frozen.contains(e.getPlayer())) {
								FrozenGUI.openGUI(p);
								if(getConfig().getBoolean("FrozenSound.PlaySound-OnGUI-Open")) {
								// Sound.valueOf needs the exact enum constant name; an unknown
								// name throws IllegalArgumentException.
								p.playSound(p.getLocation(), Sound.valueOf(getConfig().getString("FrozenSound.Sound")), 1, 1);
								}
							}
						}
					}, 1);
					}
				}else if(getConfig().getBoolean("FreezeGUI.AccessToCloseGUI")){
					return;
				}
			}
		}

	
	@EventHandler(ignoreCancelled = true)
	public void onDamage(EntityDamageByEntityEvent event) {
		// Damage another listener cancelled never reaches this handler, so the uncancels below
		// cannot undo it.
		if (!(event.getEntity() instanceof Player)) {
			event.setCancelled(false);
		}

		if (event.getEntity() instanceof Player) {
			Player player = (Player) event.getEntity();
			if (frozen.contains(player)) {
				if (getConfig().getBoolean("DisableFrozenDamage")) {
					event.setCancelled(true);
				}
			} else if (getConfig().getBoolean("DisableFrozenDamage")) {
				event.setCancelled(false);
			}
		}

		// Runs after the target checks, so its result wins when both apply: a frozen player
		// hitting another frozen player, with DisableFrozenDamage true and
		// DisableFrozenAttackOtherPlayers false, ends with setCancelled(false).
		if (event.getDamager() instanceof Player) {
			Player attacker = (Player) event.getDamager();
			if (frozen.contains(attacker)) {
				if (getConfig().getBoolean("DisableFrozenAttackOtherPlayers")) {
					event.setCancelled(true);
					attacker.sendMessage(
							ChatColor.translateAlternateColorCodes('&', getConfig().getString("Player.FrozenAttackPlayer")));
				}else if(!getConfig().getBoolean("DisableFrozenAttackOtherPlayers")) {
					event.setCancelled(false);
				}

			}
		}
	}
	
	
	@EventHandler(ignoreCancelled = true)
	public void onEnvironmentDamage(EntityDamageEvent e) {

		if (!(e.getEntity() instanceof Player)) {
			e.setCancelled(false);
		}

		if (e.getEntity() instanceof Player) {
			Player player = (Player) e.getEntity();

			if (frozen.contains(player)) {
				// EntityDamageByEntityEvent extends EntityDamageEvent, so this handler also sees
				// hits from entities, which is how ENTITY_EXPLOSION and THORNS reach it. Listed
				// causes are cancelled for frozen players with no config check; any other cause,
				// such as FALL or a direct attack, is left to onDamage's rules.
				if (e.getCause() == EntityDamageEvent.DamageCause.DROWNING
						|| e.getCause() == EntityDamageEvent.DamageCause.LAVA
						|| e.getCause() == EntityDamageEvent.DamageCause.FIRE 
						|| e.getCause() == EntityDamageEvent.DamageCause.STARVATION
						|| e.getCause() == EntityDamageEvent.DamageCause.FIRE_TICK
						|| e.getCause() == EntityDamageEvent.DamageCause.SUFFOCATION
						|| e.getCause() == EntityDamageEvent.DamageCause.POISON
						|| e.getCause() == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION
						|| e.getCause() == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION
						|| e.getCause() == EntityDamageEvent.DamageCause.WITHER
						|| e.getCause() == EntityDamageEvent.DamageCause.THORNS) {
					e.setCancelled(true);
				}
				
			}
		}
	}
	
@EventHandler
public void onBlockPlace(BlockPlaceEvent e) {
		if(frozen.contains(e.getPlayer())) {
			if(getConfig().getBoolean("DisableFrozenBlockPlace")) {
				// setBuild(false) stops the placement without marking the event cancelled.
				e.setBuild(false);
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', 
						getConfig().getString("Player.DiabledFrozenBlockPlace")));
			}else if(!getConfig().getBoolean("DisableFrozenBlockPlace")) {
				e.setBuild(true);
			}
		}
	}

@EventHandler
public void onBlockBreak(BlockBreakEvent e) {
		if(frozen.contains(e.getPlayer())) {
			if(getConfig().getBoolean("DisableFrozenBlockBreak")) {
				e.setCancelled(true);
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', 
						getConfig().getString("Player.DisabledFrozenBlockBreak")));
			}else if(!getConfig().getBoolean("DisableFrozenBlockBreak")) {
				e.setCancelled(false);
			}
		}
	}

@EventHandler
public void onPlayerQuitEvent(PlayerQuitEvent e) {
		if(frozen.contains(e.getPlayer())){
			if (getConfig().getBoolean("Logout.FrozenPlayerLogoutSilent")) {
				e.setQuitMessage("");
			} else if (!getConfig().getBoolean("Logout.FrozenPlayerLogoutSilent")) {
				e.getQuitMessage();
			}
			// Every online staff member is notified, as on login.
			for (Player staff : Bukkit.getOnlinePlayers()) {
				if (staff.hasPermission("freeze.freeze") || staff.isOp()) {
			staff.sendMessage(
					ChatColor.translateAlternateColorCodes('&', getConfig().getString("Staff.FrozenPlayerLogoutStaffMessage")
							.replaceAll("%player%", e.getPlayer().getName())));
				}
			}

			// When the config keeps the player frozen across a reconnect, nothing below runs, and
			// the player stays in frozen with their saved items and location still stored.
			if(getConfig().getBoolean("Logout.RemoveFrozenPlayerOnReconnect") == false) {
				// removeFrozen runs first and needs the player still in frozen; the teleport and
				// item restore then consume the saved entries for this name.
				removeFrozen(e.getPlayer());
				if(getConfig().getBoolean("FrozenTP.Enabled")) {
				tpLocation(e.getPlayer());
				}
				if(getConfig().getBoolean("FrozenItems.Enabled")) {
				giveInventory(e.getPlayer());
				}
				
				e.getPlayer().updateInventory();
				e.getPlayer().closeInventory();
				if(getConfig().getBoolean("FrozenEffects.Enabled")) {
					for(final String type : getConfig().getStringList("FrozenEffects.Effect")) {
						if(PotionEffectType.getByName(type) == null) {
							continue;
						}
						e.getPlayer().removePotionEffect(PotionEffectType.getByName(type));
					}
				}
				}
			
		}else{
			return;
		}
	}

	
@EventHandler
public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(frozen.contains(p)){
				for (Player staff : Bukkit.getOnlinePlayers()) {
					if (staff.hasPermission("freeze.freeze") || staff.isOp()) {
						// The join message is changed inside the staff loop, so it is only altered
						// when at least one online player has freeze.freeze or is op.
						if (getConfig().getBoolean("Logout.FrozenPlayerLoginSilent")) {
							e.setJoinMessage("");
						} else if (!getConfig().getBoolean("Logout.FrozenPlayerLoginSilent")) {
							e.getJoinMessage();
						}
						staff.sendMessage(
								ChatColor.translateAlternateColorCodes('&',
										getConfig().getString("Staff.FrozenPlayerLoginStaffMessage").replaceAll("%player%", e.getPlayer().getName())));
				}
			}
			return;
		}else{
			return;
		}
	}

@EventHandler
public void onDropItem(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		if(frozen.contains(p)) {
			if(getConfig().getBoolean("DisableFrozenItemDrop")) {
				e.setCancelled(true);
				p.closeInventory();
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', 
						getConfig().getString("Player.FrozenItemDropMessage")));
			}else if(!getConfig().getBoolean("DisableFrozenItemDrop")) {
				e.setCancelled(false);
			}
		}
	}

@EventHandler
public void onInventoryOpen(InventoryOpenEvent e) {
		final Player player = (Player) e.getPlayer();
		if(frozen.contains(player)) {
		final InventoryType type = e.getInventory().getType();
		if(getConfig().getBoolean("DisableFrozenChestOpen")) {
		// Only the types listed here are cancelled with a message; any other type, CHEST included,
		// returns early and opens even with DisableFrozenChestOpen on.
		if(!(type == InventoryType.PLAYER
		|| type == InventoryType.ANVIL
		|| type == InventoryType.ENDER_CHEST
		|| type == InventoryType.HOPPER
		|| type == InventoryType.FURNACE
		|| type == InventoryType.ENCHANTING
		|| type == InventoryType.MERCHANT
		|| type == InventoryType.BEACON
		|| type == InventoryType.DROPPER)){
				return;
		}
			e.setCancelled(true);
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Player.FrozenChestInteract")));
		} else if(!getConfig().getBoolean("DisableFrozenChestOpen")) {
			e.setCancelled(false);
		}
		}
	  }
					
	/**
	 * Takes a frozen player off frozen together with their entry in frozenSender, which keeps the
	 * two lists lined up, and returns who froze them.
	 */
	public static Player removeFrozen(final Player player) {
		// indexOf must find the player: for a player not in frozen it returns -1, and remove(-1)
		// throws IndexOutOfBoundsException before frozen is touched.
		final Player freezer = frozenSender.remove(frozen.indexOf(player));
		frozen.remove(player);
		return freezer;
	}

	public static void saveLocation(final Player player) { // Used to save locations
		locations.put(player.getName(), player.getLocation());
	}

	public static void tpLocation(final Player player) { // Used to teleport player to saved location (previous)
		// Needs a location saved earlier by saveLocation under the same name; the entry is removed
		// afterwards so a later call cannot reuse it.
		player.teleport(locations.get(player.getName()));
		locations.remove(player.getName());
	}

	public static void saveInventory(final Player player) { // Used to save player inventory
		// Must be paired with a later giveInventory, since a second save before that replaces the
		// stored arrays for this name.
		invitems.put(player.getName(), player.getInventory().getContents());
		armoritems.put(player.getName(), player.getInventory().getArmorContents());
		player.getInventory().setBoots(null);
		player.getInventory().setHelmet(null);
		player.getInventory().setChestplate(null);
		player.getInventory().setLeggings(null);
		player.getInventory().clear();
	}

	public static void giveInventory(final Player player) { // Used to give saved inventory to player
		// Clearing first drops whatever the player holds while frozen, such as the items from
		// giveFrozenItems, before the saved arrays go back.
		player.getInventory().clear();
		player.getInventory().setContents(invitems.get(player.getName()));
		player.getInventory().setArmorContents(armoritems.get(player.getName()));	
		invitems.remove(player.getName());
		armoritems.remove(player.getName());
	}

	public void giveFrozenItems(final Player player) {
		// Material.matchMaterial resolves the configured item name, and the one stack built here
		// is shared by all nine hotbar slots set below.
		final ItemStack one = new ItemStack(Material.matchMaterial(getConfig().getString("FrozenItems.Item")));

		final ItemMeta onem = one.getItemMeta();
		final ArrayList<String> lore = new ArrayList<String>();

		onem.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("FrozenItems.Item-DisplayName")));
		if(getConfig().getBoolean("FrozenItems.Enable-Enchants")) {
		for(final String type : getConfig().getStringList("FrozenItems.Item-Enchants")) {
			// Every listed enchantment gets the same level from Enchantment-Level; passing false
			// keeps the normal level limits in force.
			onem.addEnchant(Enchantment.getByName(type), getConfig().getInt("FrozenItems.Enchantment-Level"), false);
		}
		}
		for (final String l : getConfig().getStringList("FrozenItems.Item-Lore")) {
			lore.add(ChatColor.translateAlternateColorCodes('&', l));
		}

		onem.setLore(lore);
		one.setItemMeta(onem);

		// Slots 0 to 8 are the hotbar, so the frozen player holds this item whichever slot is
		// selected.
		player.getInventory().setItem(0, one);
		player.getInventory().setItem(1, one);
		player.getInventory().setItem(2, one);
		player.getInventory().setItem(3, one);
		player.getInventory().setItem(4, one);
		player.getInventory().setItem(5, one);
		player.getInventory().setItem(6, one);
		player.getInventory().setItem(7, one);
		player.getInventory().setItem(8, one);
	}
}
