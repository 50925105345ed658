/*
 * Builds the world that every test and the command-line run start from. It sets up two players
 * with prepared items, the found objective, three chest blocks covered by two stacked vault
 * instances, a bag with an open history and the containers data file. It then enables MMOItems
 * when asked and the plug-in last. main sends each input line as a command and ticks once before
 * printing.
 */
package belvafen.ootilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import net.mmogroup.mmolib.api.item.NBTItem;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The host's part: starts the stand-in server with the plug-in and a small world, then runs the
 * command lines of standard input, "<player name or console> <command line>", printing what each
 * player received (the console prints its own).
 */
public class Example {

    /**
     * The same code goes into the backpack's container tag and under the Backpack template's
     * seens, which is how the held bag finds its open history.
     */
    public static final String BAG_CODE = "6f1c2a3b-4d5e-4f60-8a7b-9c0d1e2f3a4b";

    /**
     * Reassigned on every startServer; PluginJobsTest imports them statically.
     */
    public static Player steve, alex;

    /**
     * Steve holds a Sharpness V sword and looks at a block of two stacked vaults; Alex holds a
     * backpack (an MMOItem of MMOItems' type MISC) and has the MMOItem SWORD CUTLASS in slot 2.
     */
    public static void startServer(File folder, boolean withMMOItems) throws Exception {
        Bukkit.reset(folder);
        World world = Bukkit.addWorld("world");
        steve = Bukkit.addPlayer("Steve", false);
        alex = Bukkit.addPlayer("Alex", false);
        // The tests name this objective as the score that testinventory sets on success.
        Bukkit.getScoreboardManager().getMainScoreboard().registerNewObjective("found", "dummy");

        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        sword.addUnsafeEnchantment(Enchantment.getByKey(NamespacedKey.minecraft("sharpness")), 5);
        steve.getInventory().setItem(0, sword);
        ItemStack backpack = new ItemStack(Material.LEATHER);
        NBTItem.get(backpack).addTag("MMOITEMS_ITEM_TYPE", "MISC").addTag("MMOITEMS_ITEM_ID", "BACKPACK").addTag("MMOITEMS_CONTAINER", "Backpack " + BAG_CODE);
        alex.getInventory().setItem(0, backpack);
        ItemStack cutlass = new ItemStack(Material.DIAMOND_SWORD);
        NBTItem.get(cutlass).addTag("MMOITEMS_ITEM_TYPE", "SWORD").addTag("MMOITEMS_ITEM_ID", "CUTLASS");
        alex.getInventory().setItem(2, cutlass);

        // Vault 1 stands on 0 64 0 and vault 2 on 0 63 0; each is two blocks tall
        for (int y = 63; y <= 65; y++) { world.getBlockAt(0, y, 0).setType(Material.CHEST); }
        // This stone belongs to no structure, for the replies about a block that is not a
        // container.
        world.getBlockAt(5, 64, 5).setType(Material.STONE);
        steve.setTargetBlock(world.getBlockAt(0, 64, 0));

        // The containers data file, as an admin writes it
        File containers = new File(folder, "plugins/BelvafenOotilities/containers.yml");
        // Written only when missing, so a second start on the same folder keeps what the first one
        // saved, which is how a test acts out a restart.
        if (!containers.exists()) {
            // Truncated to seconds like OptimizedTimeFormat.Current. The entries lie 172860 and 40
            // seconds back: NicestTimeValueFrom floors 172860/86400 = 2.0007 to 2 days and shows
            // the other in seconds.
            Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
            write(containers, "templates:",
                    "  Vault:",
                    "    title: '&6Vault'",
                    "    structure: ['0 1 0']",
                    "    instances:",
                    "      1: {world: world, x: 0, y: 64, z: 0, protection: UNREGISTERED}",
                    "      2: {world: world, x: 0, y: 63, z: 0, protection: UNREGISTERED}",
                    "  Backpack:",
                    "    title: '&eBackpack'",
                    "    personal: true",
                    "    seens:",
                    "      " + BAG_CODE + ":",
                    "      - " + now.minusSeconds(2 * 86400 + 60) + " Opened by Alex",
                    "      - " + now.minusSeconds(40) + " Opened by Steve");
        }
        // MMOItems is loaded before the plug-in, which checks for it only while enabling; its
        // three types feed the m key and tab completion.
        if (withMMOItems) {
            write(new File(folder, "plugins/MMOItems/config.yml"), "types: [SWORD, ARMOR, MISC]");
            Bukkit.loadPlugin("MMOItems");
        }
        Bukkit.loadPlugin("BelvafenOotilities");
    }

    static void write(File file, String... lines) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), (String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        startServer(new File("target/example-server"), true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // Limit 2 keeps the whole command line after the sender word.
            String[] words = line.trim().split(" ", 2);
            if (words.length < 2) { continue; }
            CommandSender sender = words[0].equalsIgnoreCase("console") ? Bukkit.getConsoleSender() : Bukkit.getPlayerExact(words[0]);
            System.out.println("> " + line);
            if (sender == null) {
                System.out.println("No such player online: " + words[0]);
                continue;
            }
            // Counting first lets only the messages this command produced be printed.
            int seen = sender.getReceived().size();
            Bukkit.dispatchCommand(sender, words[1].replaceFirst("^/", ""));
            // One tick lets messages queued by SendMessageNextTick arrive before printing.
            Bukkit.tick();
            if (sender instanceof Player) {
                for (String message : sender.getReceived().subList(seen, sender.getReceived().size())) {
                    System.out.println("[to " + sender.getName() + "] " + message);
                }
            }
        }
    }
}
