/* Stand-in for the Bukkit server API: a key such as minecraft:sharpness. */
package org.bukkit;

public class NamespacedKey {
    private final String key;

    private NamespacedKey(String key) { this.key = key; }

    public static NamespacedKey minecraft(String key) { return new NamespacedKey(key); }

    public String getKey() { return key; }
}
