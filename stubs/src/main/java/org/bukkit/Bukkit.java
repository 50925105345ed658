/* Stand-in for the Bukkit server API: the server itself. Besides the calls a plug-in makes, it
 * offers the host's own part (reset, loadPlugin, addWorld, addPlayer, tabComplete, tick), which a
 * real server does by itself. */
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    private static File serverFolder = new File(".");
    private static final Map<String, World> worlds = new HashMap<>();
    private static final Map<String, Player> online = new LinkedHashMap<>();
    private static final Map<UUID, OfflinePlayer> playedBefore = new LinkedHashMap<>();
    private static final Map<String, PluginCommand> commands = new HashMap<>();
    private static final List<PluginClassLoader> loaders = new ArrayList<>();
    private static final PluginManager pluginManager = new PluginManager();
    private static final BukkitScheduler scheduler = new BukkitScheduler();
    private static ScoreboardManager scoreboardManager = new ScoreboardManager();
    private static final CommandSender console = new CommandSender("CONSOLE", true);

    private Bukkit() { }

    public static Player getPlayerExact(String name) { return online.get(name.toLowerCase()); }

    public static OfflinePlayer getOfflinePlayer(String name) {
        for (OfflinePlayer known : playedBefore.values()) {
            if (known.getName().equalsIgnoreCase(name)) { return known; }
        }
        return new OfflinePlayer(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), false);
    }

    public static OfflinePlayer getOfflinePlayer(UUID id) {
        OfflinePlayer known = playedBefore.get(id);
        return known != null ? known : new OfflinePlayer(null, id, false);
    }

    public static World getWorld(String name) { return worlds.get(name); }

    public static ScoreboardManager getScoreboardManager() { return scoreboardManager; }

    public static PluginManager getPluginManager() { return pluginManager; }

    public static BukkitScheduler getScheduler() { return scheduler; }

    public static CommandSender getConsoleSender() { return console; }

    public static PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

    /** Runs a command line (without its slash) as the server does: the label, then the arguments split on spaces. */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        // An executor answering false did not handle the command: the sender gets its usage, "/<label>" when plugin.yml declares none.
        if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage("/" + words[0]);
        }
        return true;
    }

    // ---- the host's part ----

    /** Disables every plug-in and forgets all worlds, players, commands, tasks and scores. */
    public static void reset(File folder) {
        for (Plugin plugin : pluginManager.getPlugins()) { plugin.onDisable(); }
        pluginManager.getPlugins().clear();
        serverFolder = folder;
        worlds.clear();
        online.clear();
        playedBefore.clear();
        commands.clear();
        loaders.clear();
        scheduler.clear();
        scoreboardManager = new ScoreboardManager();
        console.getReceived().clear();
    }

    /** Enables the plug-in whose plugin.yml on the class path has this name, with classes of its own. */
    @SuppressWarnings("unchecked")
    public static Plugin loadPlugin(String name) throws Exception {
        for (URL yml : Collections.list(Bukkit.class.getClassLoader().getResources("plugin.yml"))) {
            Map<String, Object> description;
            try (InputStream in = yml.openStream()) { description = new Yaml().load(in); }
            if (!name.equals(description.get("name"))) { continue; }
            String main = (String) description.get("main");
            URL source = new URL(yml, ".");
            PluginClassLoader loader = new PluginClassLoader(source, main.substring(0, main.lastIndexOf('.') + 1));
            loaders.add(loader);
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
            plugin.init(name, new File(serverFolder, "plugins/" + name), source);
            Map<String, Object> declared = (Map<String, Object>) description.get("commands");
            if (declared != null) {
                for (String command : declared.keySet()) { commands.put(command.toLowerCase(), new PluginCommand(command, plugin)); }
            }
            pluginManager.enablePlugin(plugin);
            return plugin;
        }
        throw new IllegalArgumentException("No plugin.yml on the class path is named " + name);
    }

    public static World addWorld(String name) {
        World world = new World(name);
        worlds.put(name, world);
        return world;
    }

    /** A player joins: online from now on, and known as one who has played before. */
    public static Player addPlayer(String name, boolean op) {
        Player player = new Player(name, UUID.nameUUIDFromBytes(("Player:" + name).getBytes()), op);
        online.put(name.toLowerCase(), player);
        playedBefore.put(player.getUniqueId(), new OfflinePlayer(name, player.getUniqueId(), true));
        return player;
    }

    /** What the client is offered while typing this command line; online player names when the completer answers null. */
    public static List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = getPluginCommand(words[0]);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        List<String> offers = command.getTabCompleter() == null ? null : command.getTabCompleter().onTabComplete(sender, command, words[0], args);
        if (offers != null) { return offers; }
        List<String> names = new ArrayList<>();
        for (Player player : online.values()) {
            if (player.getName().toLowerCase().startsWith(args[args.length - 1].toLowerCase())) { names.add(player.getName()); }
        }
        return names;
    }

    /** Runs one server tick: the scheduled tasks that are due. */
    public static void tick() { scheduler.tick(); }

    /** Each plug-in's classes are loaded afresh by a loader of its own, which also finds the classes of the other plug-ins. */
    private static final class PluginClassLoader extends URLClassLoader {
        private final String prefix;

        PluginClassLoader(URL source, String prefix) {
            super(new URL[]{source}, Bukkit.class.getClassLoader());
            this.prefix = prefix;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            for (PluginClassLoader owner : loaders) {
                if (name.startsWith(owner.prefix)) {
                    synchronized (owner.getClassLoadingLock(name)) {
                        Class<?> loaded = owner.findLoadedClass(name);
                        return loaded != null ? loaded : owner.findClass(name);
                    }
                }
            }
            return super.loadClass(name, resolve);
        }
    }
}
