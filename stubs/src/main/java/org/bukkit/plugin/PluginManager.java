/* Stand-in for the Bukkit server API: the enabled plug-ins. */
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

public class PluginManager {
    private final List<Plugin> plugins = new ArrayList<>();

    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getName().equals(name)) { return plugin; }
        }
        return null;
    }

    public List<Plugin> getPlugins() { return plugins; }

    /**
     * Unlike Bukkit, enabling also registers the plug-in, so repeat calls add duplicates.
     */
    public void enablePlugin(Plugin plugin) {
        plugins.add(plugin);
        plugin.onEnable();
    }
}
