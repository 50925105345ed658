package belvafen.ootilities.belvafen_ootilities_plugin.misc;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * An item, with the player and the slot it is in.
 */
public class ItemStackLocation {
    private final Player player;
    private final int slot;
    private final ItemStack item;

    public ItemStackLocation(Player player, int slot, ItemStack item) {
        this.player = player;
        this.slot = slot;
        this.item = item;
    }

    public ItemStack getItem() { return item; }
}
