/* Stand-in for the Bukkit server API: the base of a plug-in's main class, with its data folder,
 * config.yml and commands. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
    private String name;
    private File dataFolder;
    private URL source;
    private FileConfiguration config;

    /** Called by the server before it enables the plug-in. */
    public final void init(String name, File dataFolder, URL source) {
        this.name = name;
        this.dataFolder = dataFolder;
        this.source = source;
    }

    public String getName() { return name; }

    public File getDataFolder() { return dataFolder; }

    public FileConfiguration getConfig() {
        if (config == null) { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            System.out.println("Could not save config.yml of " + name + ": " + e);
        }
    }

    /** Copies the config.yml of the plug-in's jar into its data folder, unless one is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) { return; }
        try (InputStream in = new URL(source, "config.yml").openStream()) {
            dataFolder.mkdirs();
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            System.out.println("Could not save the default config.yml of " + name + ": " + e);
        }
    }

    public PluginCommand getCommand(String name) {
        PluginCommand command = Bukkit.getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    public void onEnable() { }

    public void onDisable() { }
}
