package belvafen.ootilities.belvafen_ootilities_plugin.compatibilities;

import java.util.ArrayList;
import java.util.List;

import net.Indyuce.mmoitems.MMOItems;
import net.mmogroup.mmolib.api.item.NBTItem;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * What the plug-in reads of MMOItems. Call only while MMOItems is on the server.
 */
public class GooPMMOItems {

    // The stat that names an item's personal container: "<container name> <code UUID>", or the name alone.
    public static final String CONTAINER = "CONTAINER";

    /** True when the item is an MMOItem of that type and that id. */
    public static boolean MMOItemMatch(ItemStack item, String type, String id) {
        NBTItem nbt = NBTItem.get(item);
        return nbt.hasType() && type.equals(nbt.getType()) && id.equals(nbt.getString("MMOITEMS_ITEM_ID"));
    }

    /** The ids of the item types that MMOItems has. */
    public static List<String> GetMMOItem_TypeNames() {
        return new ArrayList<>(MMOItems.plugin.getTypes());
    }

    /** The stat's text on the item; null when the item has none. */
    public static String GetStringStatValue(ItemStack item, String stat, Player player, boolean ignored) {
        String value = NBTItem.get(item).getString("MMOITEMS_" + stat);
        return value.isEmpty() ? null : value;
    }
}
