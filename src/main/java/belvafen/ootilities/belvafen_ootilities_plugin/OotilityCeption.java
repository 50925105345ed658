package belvafen.ootilities.belvafen_ootilities_plugin;

import belvafen.ootilities.belvafen_ootilities_plugin.misc.ItemStackLocation;
import belvafen.ootilities.belvafen_ootilities_plugin.misc.OptimizedTimeFormat;

import java.time.Duration;
import java.time.Instant;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * The plug-in's helpers: message formats, parsing, inventory slots and times.
 */
public class OotilityCeption {

    // "<player uuid> <message id>" of the messages waiting for the next tick.
    static final Set<String> waitingMessages = new HashSet<>();

    /** The plug-in's chat prefix, then the message in gray. */
    public static String LogFormat(String message) {
        return "\u00a78[\u00a73BelvafenOotilities\u00a78] \u00a77" + message;
    }

    /** The plug-in's chat prefix with the subsystem, then the message in gray. */
    public static String LogFormat(String subsystem, String message) {
        return "\u00a78[\u00a73BelvafenOotilities\u00a78, \u00a7b" + subsystem + "\u00a78] \u00a77" + message;
    }

    /** Sends a message to the server console. */
    public static void CLog(String message) {
        Bukkit.getConsoleSender().sendMessage(message);
    }

    public static boolean IntTryParse(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** True for "true" and "false", in any case. */
    public static boolean BoolTryParse(String text) {
        return text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false");
    }

    public static boolean BoolParse(String text) {
        return Boolean.parseBoolean(text);
    }

    public static double MathClamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The vanilla enchantment of that key name, such as "sharpness"; null when there is none. */
    public static Enchantment GetEnchantmentByName(String name) {
        for (Enchantment enchantment : Enchantment.values()) {
            if (enchantment.getKey().getKey().equalsIgnoreCase(name)) { return enchantment; }
        }
        return null;
    }

    /** True for no block at all, or air. */
    public static boolean IsAirNullAllowed(Block block) {
        return block == null || block.getType() == Material.AIR;
    }

    /**
     * Sends the message on the next server tick. While a message of the same id waits for that
     * player, another one is not queued, so a loop says it once.
     */
    public static void SendMessageNextTick(Player player, String message, int id) {
        String key = player.getUniqueId() + " " + id;
        if (!waitingMessages.add(key)) { return; }
        Bukkit.getScheduler().scheduleSyncDelayedTask(Belvafen_Ootilities_Plugin.theOots, () -> {
            waitingMessages.remove(key);
            player.sendMessage(message);
        }, 1L);
    }

    /** Turns the &amp; colour codes of a text into chat colours. */
    public static String ParseColour(String text) {
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }

    /**
     * The item in a slot of the player: 0-35 the inventory, -1 boots, -2 leggings, -3 chestplate,
     * -4 helmet, -5 off hand, -6 main hand. Null for any other slot, and, when asked, for an empty one.
     */
    public static ItemStackLocation GetInvenItem(Player player, int slot, boolean nullIfEmpty) {
        PlayerInventory inventory = player.getInventory();
        ItemStack item;
        switch (slot) {
            case -1: item = inventory.getBoots(); break;
            case -2: item = inventory.getLeggings(); break;
            case -3: item = inventory.getChestplate(); break;
            case -4: item = inventory.getHelmet(); break;
            case -5: item = inventory.getItemInOffHand(); break;
            case -6: item = inventory.getItemInMainHand(); break;
            default:
                if (slot < 0 || slot > 35) { return null; }
                item = inventory.getItem(slot);
        }
        if (nullIfEmpty && (item == null || item.getType() == Material.AIR)) { return null; }
        return new ItemStackLocation(player, slot, item);
    }

    /** The UUID written in the text; null when it is not one. */
    public static UUID UUIDFromString(String text) {
        try {
            return UUID.fromString(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static double SecondsElapsedSince(OptimizedTimeFormat since, OptimizedTimeFormat now) {
        return Duration.between(Instant.parse(since.toString()), Instant.parse(now.toString())).getSeconds();
    }

    /** The seconds in their largest whole unit, such as "40 seconds", "3 minutes" or "2 days". */
    public static String NicestTimeValueFrom(double seconds) {
        String[] units = {"second", "minute", "hour", "day"};
        double[] unitSeconds = {1, 60, 3600, 86400};
        int unit = units.length - 1;
        while (unit > 0 && seconds < unitSeconds[unit]) { unit--; }
        long amount = (long) Math.floor(seconds / unitSeconds[unit]);
        return amount + " " + units[unit] + (amount == 1 ? "" : "s");
    }

    public static String BlockLocation2String(Location location) {
        return location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ() + " in " + location.getWorld().getName();
    }
}
