/* Stand-in for the MMOItems plug-in: it holds the item types that the server admin lists in its
 * config.yml (types: [SWORD, ARMOR, ...]). */
package net.Indyuce.mmoitems;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class MMOItems extends JavaPlugin {
    public static MMOItems plugin;
    private List<String> types;

    @Override
    public void onEnable() {
        plugin = this;
        types = getConfig().getStringList("types");
    }

    /** The ids of the item types. */
    public List<String> getTypes() { return types; }
}
