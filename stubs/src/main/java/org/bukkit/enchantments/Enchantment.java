/* Stand-in for the Bukkit server API: the vanilla enchantments, by their key names. */
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

public class Enchantment {
    private static final Map<String, Enchantment> byKey = new LinkedHashMap<>();

    static {
        // Only these 17 enchantments exist here, so getByKey gives null for any other vanilla key,
        // such as loyalty, and values() lists just these, unlike Bukkit.
        for (String key : new String[]{"protection", "fire_protection", "feather_falling", "thorns", "sharpness",
                "smite", "bane_of_arthropods", "knockback", "fire_aspect", "looting", "efficiency", "silk_touch",
                "unbreaking", "fortune", "power", "infinity", "mending"}) {
            byKey.put(key, new Enchantment(NamespacedKey.minecraft(key)));
        }
    }

    private final NamespacedKey key;

    private Enchantment(NamespacedKey key) { this.key = key; }

    public NamespacedKey getKey() { return key; }

    public static Enchantment getByKey(NamespacedKey key) { return byKey.get(key.getKey()); }

    public static Enchantment[] values() { return byKey.values().toArray(new Enchantment[0]); }
}
