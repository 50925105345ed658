/*
 * Drives the plug-in end to end through Example.startServer in a fresh temporary folder per test.
 * Command lines are sent as players or the console, and the tests assert on the text received
 * after one tick, on the found scores and on the saved config.yml and containers.yml. A second
 * start in the same test re-enables the plug-in over the same folder and acts as a server restart,
 * reading back whatever the first run saved.
 */
package belvafen.ootilities;

import static belvafen.ootilities.Example.alex;
import static belvafen.ootilities.Example.steve;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The jobs of the plug-in, through the stand-in server as it enables the plug-in and runs commands. */
class PluginJobsTest {

    /**
     * JUnit gives each test a new empty directory, so each test's containers.yml begins from what
     * Example writes.
     */
    @TempDir
    File server;

    final CommandSender console = Bukkit.getConsoleSender();

    void start(boolean withMMOItems) throws Exception {
        Example.startServer(server, withMMOItems);
    }

    /** Runs a command line, then a tick, and gives what the sender received meanwhile. */
    static String run(CommandSender sender, String line) {
        // Counting before the dispatch and ticking after it captures both direct replies and
        // next-tick messages; joining with newlines lets one assertion cover a multi-line reply.
        int seen = sender.getReceived().size();
        Bukkit.dispatchCommand(sender, line);
        Bukkit.tick();
        return String.join("\n", sender.getReceived().subList(seen, sender.getReceived().size()));
    }

    static int score(Player player) {
        // Reads the player's found score by name; the tests expect 0 where no command has set it.
        return Bukkit.getScoreboardManager().getMainScoreboard().getObjective("found").getScore(player.getName()).getScore();
    }

    String file(String path) throws Exception {
        return new String(Files.readAllBytes(new File(server, "plugins/BelvafenOotilities/" + path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    void startWritesConfigReadsItAndRegistersCommands() throws Exception {
        start(true);
        // config.yml exists only because saveDefaultConfig wrote it while enabling.
        assertTrue(file("config.yml").contains("SendSuccessFeedback: true"));
        for (String name : Arrays.asList("goop", "gungingootilities", "gpublic", "gprivate", "gremove", "gmodify", "ginfo")) {
            assertNotNull(Bukkit.getPluginCommand(name).getExecutor(), name);
        }
        assertNotNull(Bukkit.getPluginCommand("gungingootilities").getTabCompleter());
        // The testinventory usage mentions the m key only when MMOItems was found at enable.
        assertTrue(run(console, "goop testinventory").contains("m <mmoitem type>"), "MMOItems detected");

        // saveDefaultConfig leaves an existing file alone, so the second start, without MMOItems,
        // reads SendFailFeedback as false and reports it in the gamerule list.
        Files.write(new File(server, "plugins/BelvafenOotilities/config.yml").toPath(), "SendFailFeedback: false\n".getBytes());
        start(false);
        String usage = run(console, "goop gamerule");
        assertTrue(usage.contains("sendFailFeedback \u00a77Send a message indicating why a command failed. \u00a73false"), usage);
        assertFalse(run(console, "goop testinventory").contains("m <mmoitem type>"));
    }

    @Test
    void commandListAndUnknownSubcommand() throws Exception {
        start(false);
        for (String line : Arrays.asList("goop", "goop help", "gungingootilities help")) {
            // All three forms expect the same list, in the order of the GooP_Commands enum.
            assertEquals("\u00a73Available Commands:\n   \u00a7ehelp\n   \u00a7etestinventory\n   \u00a7egamerule", run(steve, line));
        }
        // The expected reply shows that a subcommand with different case is not matched.
        assertTrue(run(steve, "goop Help").contains("not recognized"));
    }

    @Test
    void gamerulesAreObeyedAndSavedWhileSavingIsOn() throws Exception {
        start(false);
        // FALSE is accepted since BoolTryParse ignores case, and with saving on the value reaches
        // config.yml.
        assertTrue(run(steve, "goop gamerule sendSuccessFeedback FALSE").contains("updated to \u00a7bfalse"));
        assertTrue(file("config.yml").contains("SendSuccessFeedback: false"));
        // With success feedback off, the test passes silently but still sets the score to 4.
        assertEquals("", run(steve, "goop testinventory Steve 0 e sharpness 5 found 4"));
        assertEquals(4, score(steve));

        // Once saving is off, later changes live only in memory. The file keeps SendFailFeedback
        // true while the failing test below, sharpness 4 against level 5, says nothing.
        run(steve, "goop gamerule saveGameruleChanges false");
        run(steve, "goop gamerule sendFailFeedback false");
        assertTrue(file("config.yml").contains("SaveGameruleChanges: false"));
        assertTrue(file("config.yml").contains("SendFailFeedback: true"));
        assertEquals("", run(steve, "goop testinventory Steve 0 e sharpness 4 found 1"));

        // Blocking error feedback is expected to silence even the unknown-subcommand reply.
        run(steve, "goop gamerule blockErrorFeedback true");
        assertEquals("", run(steve, "goop nonsense"));
    }

    @Test
    void gameruleErrors() throws Exception {
        start(false);
        assertTrue(run(steve, "goop gamerule keepInventory true").contains("is not a valid gamerule"));
        assertTrue(run(steve, "goop gamerule sendFailFeedback yes").contains("The accepted values are"));
        assertTrue(run(steve, "goop gamerule sendFailFeedback").contains("Incorrect usage"));
    }

    @Test
    void testInventoryEnchantmentSetsScore() throws Exception {
        start(false);
        // mainhand and slot 0 both reach the sword, since slot 0 is the selected hotbar slot here.
        String reply = run(steve, "goop testinventory Steve mainhand e sharpness 5 found 7");
        assertTrue(reply.contains("Item successfully detected"), reply);
        assertEquals(7, score(steve));

        assertTrue(run(steve, "goop testinventory Steve 0 e sharpness 5 found 8").contains("successfully"));
        assertEquals(8, score(steve));

        ItemStack helmet = new ItemStack(Material.DIAMOND_HELMET);
        helmet.addUnsafeEnchantment(Enchantment.getByKey(NamespacedKey.minecraft("protection")), 2);
        steve.getInventory().setHelmet(helmet);
        // head names the helmet slot, and any searches every slot.
        run(steve, "goop testinventory Steve head e protection 2 found 9");
        assertEquals(9, score(steve));
        run(steve, "goop testinventory Steve any e protection 2 found 10");
        assertEquals(10, score(steve));
        // A failed test leaves the score at its last value, 10.
        assertTrue(run(steve, "goop testinventory Steve any e protection 3 found 11").contains("No item in player"));
        assertEquals(10, score(steve));
    }

    @Test
    void testInventoryErrors() throws Exception {
        start(false);
        // Each case is expected to fail with the given text. For example, 36 lies outside 0 to 35,
        // slot 5 is empty, and sharp is not a whole enchantment key.
        String[][] cases = {
                {"Notch 0 e sharpness 5 found 1", "Target must be an online player"},
                {"Steve 36 e sharpness 5 found 1", "Slot '\u00a7336\u00a77' not found"},
                {"Steve hand e sharpness 5 found 1", "not found"},
                {"Steve 5 e sharpness 5 found 1", "Something must be in the targetted slot"},
                {"Steve 0 e sharp 5 found 1", "Enchantment '\u00a73sharp\u00a77' not found"},
                {"Steve 0 e smite 5 found 1", "does not contain such enchantment"},
                {"Steve 0 e sharpness 4 found 1", "does not have the expected"},
                {"Steve 0 e sharpness five found 1", "is not an integer number"},
                {"Steve any e sharpness five found 1", "is not an integer number"},
                {"Steve 0 e sharpness 5 missing 1", "Scoreboard Objective '\u00a73missing\u00a77' does not exist"},
                {"Steve 0 e sharpness 5 found one", "should be an integer number"},
                {"Steve 0 x sharpness 5 found 1", "is not a supported nbt test key"},
                {"Steve 0 e sharpness 5 found", "Incorrect usage. For correct usage"},
        };
        for (String[] c : cases) {
            String reply = run(steve, "goop testinventory " + c[0]);
            assertTrue(reply.contains(c[1]), c[0] + " -> " + reply);
        }
        // No failing case may set a score.
        assertEquals(0, score(steve));
        assertTrue(run(steve, "goop testinventory").contains("Usage: \u00a7e/goop testinventory <player> <slot>"));
    }

    @Test
    void testInventoryMMOItem() throws Exception {
        start(true);
        // A match needs both the type and the id, so the next two lines each change one of them
        // and fail.
        assertTrue(run(steve, "goop testinventory Alex 2 m SWORD CUTLASS found 3").contains("successfully"));
        assertEquals(3, score(alex));
        assertTrue(run(steve, "goop testinventory Alex 2 m SWORD KATANA found 4").contains("is not a MMOItem of type"));
        assertTrue(run(steve, "goop testinventory Alex 2 m ARMOR CUTLASS found 4").contains("is not a MMOItem of type"));
        assertEquals(3, score(alex));
        run(steve, "goop testinventory Alex any m SWORD CUTLASS found 5");
        assertEquals(5, score(alex));
        assertTrue(run(steve, "goop testinventory Alex any m SWORD KATANA found 6").contains("No MMOItem of type"));
        assertEquals(5, score(alex));
    }

    @Test
    void withoutMMOItemsTheMKeyIsRefused() throws Exception {
        start(false);
        // Without MMOItems the m key is refused, and tab completion offers only e.
        assertTrue(run(steve, "goop testinventory Alex 2 m SWORD CUTLASS found 3").contains("is meant to use with the third party plugin"));
        assertEquals(0, score(alex));
        assertEquals(Arrays.asList("e"), Bukkit.tabComplete(steve, "goop testinventory Alex 2 "));
    }

    @Test
    void tabCompletion() throws Exception {
        start(true);
        // Each case pairs typed text with the completions expected in order; matching ignores
        // case, as TE and s show.
        String[][] cases = {
                {"goop ", "help testinventory gamerule"},
                {"gungingootilities TE", "testinventory"},
                {"goop testinventory ", "Steve Alex"},
                {"goop testinventory A", "Alex"},
                {"goop testinventory Alex ch", "chest"},
                {"goop testinventory Alex 2 ", "e m"},
                {"goop testinventory Alex 2 e sm", "smite"},
                {"goop testinventory Alex 2 m ", "SWORD ARMOR MISC"},
                {"goop testinventory Alex 2 m s", "SWORD"},
                {"goop testinventory Alex 2 e smite ", "1 2 3 4 5 6"},
                {"goop testinventory Alex 2 e smite 5 ", "found"},
                {"goop gamerule send", "sendSuccessFeedback sendFailFeedback"},
                {"goop gamerule sendFailFeedback F", "false"},
        };
        for (String[] c : cases) {
            assertEquals(Arrays.asList(c[1].split(" ")), Bukkit.tabComplete(steve, c[0]), c[0]);
        }
    }

    @Test
    void consoleRepliesReachTheConsole() throws Exception {
        start(false);
        // Console replies go to the console, so Steve receives nothing.
        assertTrue(run(console, "goop help").startsWith("\u00a73Available Commands:"));
        assertTrue(run(console, "goop testinventory Steve 0 e sharpness 5 found 2").contains("Item successfully detected"));
        assertTrue(steve.getReceived().isEmpty());
    }

    @Test
    void protectionOfEveryInstanceOfTheBlock() throws Exception {
        start(true);
        // The target block belongs to both vault instances, so one command changes both and sends
        // two lines.
        String reply = run(steve, "gprivate");
        assertEquals("\u00a7aThis \u00a76Vault\u00a7a is now PRIVATE.\n\u00a7aThis \u00a76Vault\u00a7a is now PRIVATE.", reply);
        assertTrue(file("containers.yml").contains("owner: " + steve.getUniqueId()));

        // Alex looks at the same block, which Steve owns now.
        alex.setTargetBlock(steve.getTargetBlockExact(30, null));
        assertTrue(run(alex, "gpublic").contains("You're not the owner nor an admin"));
        assertTrue(run(steve, "gpublic").contains("is now PUBLIC"));
        assertTrue(run(steve, "gpublic").contains("is already PUBLIC"));

        // A restart reads the protection back
        start(true);
        // After the restart, ginfo is expected to show the saved protection, the first instance's
        // location and Steve as owner.
        assertTrue(run(steve, "ginfo").contains("\u00a7ePUBLIC\n\u00a77Location: \u00a7e0 64 0 in world\n\u00a77Members:\n \u00a73OWNER \u00a7e- \u00a77Steve"));

        // UNREGISTERED drops the owner key from the file, so Alex can then claim the vault.
        assertTrue(run(steve, "gremove").contains("is now UNREGISTERED"));
        assertFalse(file("containers.yml").contains("owner:"));
        alex.setTargetBlock(steve.getTargetBlockExact(30, null));
        assertTrue(run(alex, "gprivate").contains("is now PRIVATE"));
    }

    @Test
    void containerCommandErrors() throws Exception {
        start(true);
        // Both protection and member commands need a player sender.
        assertTrue(run(console, "gpublic").contains("You can only edit GooP Containers protections in-game."));
        assertTrue(run(console, "gmodify Alex").contains("in-game"));
        assertTrue(run(alex, "gprivate").contains("You are not looking at anything!"));
        assertTrue(run(steve, "gmodify").startsWith("\u00a77Allow other players to use your protections."));
        // The @ prefix still needs a known player name.
        assertTrue(run(steve, "gmodify @Herobrine").contains("The name '\u00a77Herobrine\u00a77' is unfamiliar."));
        // Each command expects the same reply for a block outside every structure.
        steve.setTargetBlock(Bukkit.getWorld("world").getBlockAt(5, 64, 5));
        for (String line : Arrays.asList("gprivate", "gmodify Alex", "ginfo")) {
            assertEquals("\u00a7cThis block is not magical in the correct wave. Try another block.", run(steve, line), line);
        }
    }

    @Test
    void membersAreAddedPromotedAndRemoved() throws Exception {
        start(true);
        Player bob = Bukkit.addPlayer("Bob", false);
        bob.setTargetBlock(steve.getTargetBlockExact(30, null));
        run(steve, "gprivate");

        // Bob is neither owner nor admin, so he can't add even himself.
        assertEquals("\u00a7cYou're not the owner nor an admin of this \u00a76Vault\u00a7c, you can't add members to it!", run(bob, "gmodify Bob"));
        assertTrue(run(steve, "gmodify Alex").contains("Alex is now a member"));
        assertTrue(run(steve, "ginfo").contains("Steve\n \u00a7e- \u00a77Alex"));
        // @alex promotes Alex, whatever the case of the name.
        assertTrue(run(steve, "gmodify @alex").contains("Alex is now an admin"));
        assertTrue(run(steve, "ginfo").contains("Steve\n \u00a7bADMIN \u00a7e- \u00a77Alex\n"));
        // The admins list sits under the instance's path, hence the deep YAML indentation.
        assertTrue(file("containers.yml").contains("admins:\n        - " + alex.getUniqueId()));

        alex.setTargetBlock(steve.getTargetBlockExact(30, null));
        // As an admin, Alex may add members.
        assertTrue(run(alex, "gmodify Bob").contains("Bob is now a member"));
        // Even an admin can't remove the owner.
        assertTrue(run(alex, "gmodify -Steve").contains("The owner of this \u00a76Vault\u00a7c can't be removed."));
        assertTrue(run(steve, "gmodify -Alex").contains("Alex is no longer a member"));
        // A second removal finds no member or admin.
        assertTrue(run(steve, "gmodify -Alex").contains("Alex is not a member"));
        String info = run(steve, "ginfo");
        assertFalse(info.contains("Alex"), info);
        // Removal also took away Alex's adminship, so Alex can no longer add members.
        assertTrue(run(alex, "gmodify Alex").contains("You're not the owner nor an admin"));
    }

    @Test
    void infoOfAHeldBag() throws Exception {
        start(true);
        String info = run(alex, "ginfo");
        // 4\d allows 40 to 49 seconds for the time the test takes; the older entry floors to 2
        // days.
        assertTrue(info.matches("\u00a77\u00a7m====\u00a77> \u00a73\u00a7eBackpack\n\u00a77Code UUID: \u00a7e" + Example.BAG_CODE + "\n\u00a77Opened:\n"
                + "\u00a7e 2 days ago: \u00a77Opened by Alex\n\u00a7e 4\\d seconds ago: \u00a77Opened by Steve"), info);

        // The copy keeps the MMOItem type and id but has a container tag without a code, which
        // ginfo is expected to report as brand-new.
        ItemStack newBag = new ItemStack(Material.LEATHER);
        newBag.nbt.putAll(alex.getInventory().getItem(0).nbt);
        newBag.nbt.put("MMOITEMS_CONTAINER", "Backpack");
        alex.getInventory().setItem(0, newBag);
        assertTrue(run(alex, "ginfo").endsWith("Code UUID: \u00a7eNone! This is brand-new!"));
    }
}
