/* Stand-in for the Bukkit server API: a player's 36 slots (the main hand is slot 0), armour and off hand.
 * Empty slots are null, but an empty hand answers air, as on a server. */
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];
    private ItemStack helmet, chestplate, leggings, boots, offHand;

    public ItemStack getItem(int slot) { return slots[slot]; }

    public void setItem(int slot, ItemStack item) { slots[slot] = item; }

    public ItemStack getItemInMainHand() { return slots[0] != null ? slots[0] : new ItemStack(Material.AIR); }

    public ItemStack getItemInOffHand() { return offHand != null ? offHand : new ItemStack(Material.AIR); }

    public ItemStack getHelmet() { return helmet; }

    public void setHelmet(ItemStack item) { helmet = item; }

    public ItemStack getChestplate() { return chestplate; }

    public ItemStack getLeggings() { return leggings; }

    public ItemStack getBoots() { return boots; }
}
