/* Stand-in for the Bukkit server API: an item's meta, of which the plug-in reads nothing. */
package org.bukkit.inventory.meta;

public class ItemMeta {
}
