package belvafen.ootilities.belvafen_ootilities_plugin;

import belvafen.ootilities.belvafen_ootilities_plugin.commands.BelvafenOotilities;
import belvafen.ootilities.belvafen_ootilities_plugin.commands.BelvafenOotilitiesTab;
import belvafen.ootilities.belvafen_ootilities_plugin.containers.ContainerTemplateGooP;
import belvafen.ootilities.belvafen_ootilities_plugin.containers.ContainersProtCommands;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's main class: reads the gamerules from config.yml, registers the commands and reads
 * the containers data file.
 */
public final class Belvafen_Ootilities_Plugin extends JavaPlugin {

    // The enabled plug-in, which also keeps config.yml up to date.
    public static Belvafen_Ootilities_Plugin theOots;

    // True when MMOItems is on the server.
    public static boolean foundMMOItems = false;

    // The gamerules of /goop gamerule.
    public static boolean sendGooPSuccessFeedback = true;
    public static boolean sendGooPFailFeedback = true;
    public static boolean blockImportantErrorFeedback = false;
    public static boolean saveGamerulesConfig = true;

    @Override
    public void onEnable() {
        theOots = this;

        // Gamerules
        saveDefaultConfig();
        sendGooPSuccessFeedback = getConfig().getBoolean("SendSuccessFeedback");
        sendGooPFailFeedback = getConfig().getBoolean("SendFailFeedback");
        blockImportantErrorFeedback = getConfig().getBoolean("BlockErrorFeedback");
        saveGamerulesConfig = getConfig().getBoolean("SaveGameruleChanges");

        // MMOItems enables first, as plugin.yml soft-depends on it
        foundMMOItems = Bukkit.getPluginManager().getPlugin("MMOItems") != null;

        // Commands
        BelvafenOotilitiesTab.Start();
        for (String name : new String[]{"goop", "gungingootilities"}) {
            PluginCommand command = getCommand(name);
            command.setExecutor(new BelvafenOotilities());
            command.setTabCompleter(new BelvafenOotilitiesTab());
        }
        ContainersProtCommands containersProtCommands = new ContainersProtCommands();
        for (String name : new String[]{"gpublic", "gprivate", "gremove", "gmodify", "ginfo"}) {
            getCommand(name).setExecutor(containersProtCommands);
        }

        // Containers
        ContainerTemplateGooP.LoadContainers(new File(getDataFolder(), "containers.yml"));
    }

    /** Writes a gamerule into config.yml and saves it. */
    public void UpdateConfigBool(String key, Boolean value) {
        getConfig().set(key, value);
        saveConfig();
    }
}
