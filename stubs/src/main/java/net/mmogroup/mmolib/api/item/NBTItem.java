/* Stand-in for MMOItems' library MMOLib: reads and writes the NBT tags of an item stack. An
 * MMOItem carries its type in MMOITEMS_ITEM_TYPE, its id in MMOITEMS_ITEM_ID and each stat in
 * MMOITEMS_<stat>. */
package net.mmogroup.mmolib.api.item;

import org.bukkit.inventory.ItemStack;

public class NBTItem {
    private final ItemStack item;

    private NBTItem(ItemStack item) { this.item = item; }

    public static NBTItem get(ItemStack item) { return new NBTItem(item); }

    public boolean hasType() { return item.nbt.containsKey("MMOITEMS_ITEM_TYPE"); }

    public String getType() { return item.nbt.get("MMOITEMS_ITEM_TYPE"); }

    /** The tag's text, empty when the item has no such tag. */
    public String getString(String path) { return item.nbt.getOrDefault(path, ""); }

    public NBTItem addTag(String path, String value) {
        item.nbt.put(path, value);
        return this;
    }
}
