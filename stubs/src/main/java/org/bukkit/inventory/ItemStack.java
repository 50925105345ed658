/* Stand-in for the Bukkit server API: a stack of items, with its enchantments and the NBT tags
 * that item plug-ins write on it. */
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final Map<Enchantment, Integer> enchantments = new HashMap<>();
    public final Map<String, String> nbt = new HashMap<>();

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }

    public Map<Enchantment, Integer> getEnchantments() { return new HashMap<>(enchantments); }

    public int getEnchantmentLevel(Enchantment enchantment) { return enchantments.getOrDefault(enchantment, 0); }

    public ItemMeta getItemMeta() { return new ItemMeta(); }
}
