/*
 * Handles the /goop and /gungingootilities commands: with no argument it lists the GooP_Commands
 * constants, and otherwise it matches the first argument against them and runs help, testinventory
 * or gamerule. testinventory checks one slot of an online player, or with "any" the offhand, armor
 * and 36 storage slots. It looks for an enchantment at an exact level or, when MMOItems is
 * present, for an MMOItem type and id, and on a match sets that player's score in a
 * main-scoreboard objective. gamerule rewrites the static feedback flags imported from the plugin
 * class, which every branch here reads to decide whether to queue success, fail or error lines,
 * and it can also write them to the config. Every branch only appends to one message list, which
 * is delivered at the end to a player sender or otherwise passed to oots.CLog.
 */
package belvafen.ootilities.belvafen_ootilities_plugin.commands;

import belvafen.ootilities.belvafen_ootilities_plugin.GooP_Commands;
import belvafen.ootilities.belvafen_ootilities_plugin.OotilityCeption;
import belvafen.ootilities.belvafen_ootilities_plugin.compatibilities.GooPMMOItems;

import java.util.ArrayList;
import java.util.List;

import net.mmogroup.mmolib.api.item.NBTItem;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

import static belvafen.ootilities.belvafen_ootilities_plugin.Belvafen_Ootilities_Plugin.blockImportantErrorFeedback;
import static belvafen.ootilities.belvafen_ootilities_plugin.Belvafen_Ootilities_Plugin.foundMMOItems;
import static belvafen.ootilities.belvafen_ootilities_plugin.Belvafen_Ootilities_Plugin.saveGamerulesConfig;
import static belvafen.ootilities.belvafen_ootilities_plugin.Belvafen_Ootilities_Plugin.sendGooPFailFeedback;
import static belvafen.ootilities.belvafen_ootilities_plugin.Belvafen_Ootilities_Plugin.sendGooPSuccessFeedback;
import static belvafen.ootilities.belvafen_ootilities_plugin.Belvafen_Ootilities_Plugin.theOots;

/**
 * Executor whose single onCommand builds a reply list and then sends it; it keeps no state of its
 * own apart from the helper below, so the feedback flags it reads and writes all live in the
 * plugin class.
 */
public class BelvafenOotilities implements CommandExecutor{

    /**
     * Helper used here for integer and boolean parsing, enchantment lookup, message formatting and
     * logging; config writes in the gamerule branch go through the separate static theOots
     * instead.
     */
    OotilityCeption oots = new OotilityCeption();

    /**
     * args[0] selects the subcommand and the remaining entries are its parameters. All output is
     * collected in logReturn first and delivered in one place at the end, so a branch that breaks
     * out early still gets the lines it queued sent.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
        // Only these two command names are handled; any other name skips straight to the return
        // with nothing sent.
        if(command.getName().equals("goop") || command.getName().equals("gungingootilities")) {

            // Ordered list of reply lines; each branch appends to it and never sends anything
            // itself.
            List<String> logReturn = new ArrayList<String>();
            // Turns true only after args[0] has parsed as a GooP_Commands constant, so the later
            // valueOf call on the same text cannot throw.
            Boolean supp = false;
            if (args.length > 0) {
                try {
                    // Enum valueOf needs the exact constant name, so "Help" fails where "help"
                    // succeeds; the IllegalArgumentException for an unknown name becomes an error
                    // line unless blockImportantErrorFeedback is set.
                    GooP_Commands.valueOf(args[0]);
                    supp = true;
                }catch(IllegalArgumentException ex) { if(!blockImportantErrorFeedback){logReturn.add(oots.LogFormat("Command '" + ChatColor.DARK_AQUA + args[0] + ChatColor.GRAY + "' not recognized. For available commands: " + ChatColor.YELLOW + "/goop " + ChatColor.GRAY + "OR " + ChatColor.YELLOW + "/gungingootilities"));} }
            }
            else {
                // With no arguments at all the same command list as help is produced, so a bare
                // /goop behaves like /goop help.
                Object[] goopAcommands = GooP_Commands.class.getEnumConstants();
                logReturn.add(ChatColor.DARK_AQUA + "Available Commands:");
                for (int o = 0; o < goopAcommands.length; o++) {
                    logReturn.add("   " + ChatColor.YELLOW + goopAcommands[o].toString());
                }
            }
            // Skipped when args[0] was missing or unrecognised; those paths have already queued
            // their lines above.
            if (supp) {
                GooP_Commands cmd = GooP_Commands.valueOf(args[0]);
                switch (cmd) {
                    case help:
                        Object[] goopAcommands = GooP_Commands.class.getEnumConstants();
                        logReturn.add(ChatColor.DARK_AQUA + "Available Commands:");
                        for (int o = 0; o < goopAcommands.length; o++) {
                            logReturn.add("   " + ChatColor.YELLOW + goopAcommands[o].toString());
                        }
                        break;
                    // A full test needs exactly eight arguments: testinventory, player, slot, test
                    // key, two key-specific values, objective and score. A single argument prints
                    // the usage text, and any other count queues an error.
                    case testinventory:
                        if (args.length == 8) {
                            // getPlayerExact returns null when no online player has this name, and
                            // instanceof is false for null, so the check below rejects unknown or
                            // offline names.
                            Player target = Bukkit.getPlayerExact(args[1]);
                            if (target instanceof Player) {
                                // Slot codes: 0–35 are storage indices passed to getItem, 100–103
                                // are boots, leggings, chestplate and helmet, -7 is the main hand,
                                // -106 the offhand, -8 the "any" search and -2 an unknown name.
                                // For example "legs" becomes 101 and is later read with
                                // getLeggings.
                                int slott = -1;
                                // A numeric slot is used as given, and the range check below then
                                // decides whether it is accepted.
                                if (oots.IntTryParse(args[2])) {
                                    slott = Integer.parseInt(args[2]);
                                } else {
                                    switch (args[2]) {
                                        case "head":
                                            slott = 103;
                                            break;
                                        case "chest":
                                            slott = 102;
                                            break;
                                        case "legs":
                                            slott = 101;
                                            break;
                                        case "feet":
                                            slott = 100;
                                            break;
                                        case "mainhand":
                                            slott = -7;
                                            break;
                                        case "offhand":
                                            slott = -106;
                                            break;
                                        case "any":
                                            slott = -8;
                                            break;
                                        default:
                                            // -2 lies outside every accepted range, so an unknown
                                            // slot name falls through to the "Slot not found"
                                            // message.
                                            slott = -2;
                                            break;
                                    }
                                }
                                // The accepted set of codes; for example "36" or "99" parse as
                                // numbers but fail here and get the same not-found message as an
                                // unknown name.
                                if ((slott >= 0 && slott <= 35) || slott == -8 || slott == -7 || slott == -106 || (slott >= 100 && slott <= 103)) {
                                    // Stays null for -8, since none of the reads below matches
                                    // that code; the "any" search fills it in slot by slot
                                    // instead.
                                    ItemStack targetItem = null;
                                    if (slott <= 35 && slott >= 0) {
                                        targetItem = target.getInventory().getItem(slott);
                                    }
                                    if (slott == -7) {
                                        targetItem = target.getInventory().getItemInMainHand();
                                    }
                                    if (slott == -106) {
                                        targetItem = target.getInventory().getItemInOffHand();
                                    }

                                    if (slott == 103) {
                                        targetItem = target.getInventory().getHelmet();
                                    }
                                    if (slott == 102) {
                                        targetItem = target.getInventory().getChestplate();
                                    }
                                    if (slott == 101) {
                                        targetItem = target.getInventory().getLeggings();
                                    }
                                    if (slott == 100) {
                                        targetItem = target.getInventory().getBoots();
                                    }
                                    // A null item in a single named slot ends the command here; -8
                                    // is exempt because it names no single slot yet.
                                    if (targetItem == null && slott != -8) {
                                        if (sendGooPFailFeedback) {
                                            logReturn.add(oots.LogFormat("Test Inventory", "Something must be in the targetted slot!"));
                                        }
                                        // This break leaves the outer switch on the subcommand,
                                        // skipping the test and the score update and going
                                        // straight to delivering the queued messages.
                                        break;
                                    }
                                    // Set only by a test that matches; it alone decides whether
                                    // the scoreboard is written.
                                    Boolean scoreSuccess = false;
                                    // args[3] picks the test: "m" for MMOItems, "e" for
                                    // enchantments. Any other key produces an unsupported-key
                                    // error, and scoreSuccess stays false.
                                    switch (args[3]) {
                                        case "m":
                                            // foundMMOItems is static plugin state; without it the
                                            // "m" key only yields an explanatory error and no slot
                                            // is read.
                                            if (foundMMOItems) {
                                                if (slott != -8) {
                                                    NBTItem tNBT = NBTItem.get(targetItem);
                                                    if (tNBT.hasType()) {//It is a MMOItems weapon!
                                                    }
                                                    // The comparison is delegated to GooPMMOItems with
                                                    // args[4] as the type and args[5] as the id, for
                                                    // example "m ARMOR MYTHRIL_CHAINMAIL"; on a mismatch
                                                    // a fail line is queued only when
                                                    // sendGooPFailFeedback is set.
                                                    if (GooPMMOItems.MMOItemMatch(targetItem, args[4], args[5])) {//Same type and id
                                                        scoreSuccess = true;
                                                    } else {
                                                        if (sendGooPFailFeedback) {
                                                            logReturn.add(oots.LogFormat("Test Inventory", "Target item is not a MMOItem of type '" + ChatColor.DARK_AQUA + args[4] + ChatColor.GRAY + "' and ID '" + ChatColor.DARK_AQUA + args[5] + ChatColor.GRAY + ".'"));
                                                        }
                                                    }
                                                } else { //We must test every slot: offhand, armor and the 36 inventory slots
                                                    // sl runs from -5 to 35, which is 41 positions: -5
                                                    // is the offhand, -4 to -1 are helmet, chestplate,
                                                    // leggings and boots, and 0–35 go through getItem.
                                                    // The loop condition stops the walk on the first
                                                    // match, so a matching offhand item ends it after
                                                    // one step.
                                                    for (int sl = -5; sl < 36 && !scoreSuccess; sl++) {
                                                        if (sl == -5) {
                                                            targetItem = target.getInventory().getItemInOffHand();
                                                        }
                                                        if (sl == -4) {
                                                            targetItem = target.getInventory().getHelmet();
                                                        }
                                                        if (sl == -3) {
                                                            targetItem = target.getInventory().getChestplate();
                                                        }
                                                        if (sl == -2) {
                                                            targetItem = target.getInventory().getLeggings();
                                                        }
                                                        if (sl == -1) {
                                                            targetItem = target.getInventory().getBoots();
                                                        }
                                                        if (sl >= 0) {
                                                            targetItem = target.getInventory().getItem(sl);
                                                        }

                                                        // Null slots are skipped, so only present items are
                                                        // handed to the matcher.
                                                        if (targetItem != null) {
                                                            if (GooPMMOItems.MMOItemMatch(targetItem, args[4], args[5])) {
                                                                scoreSuccess = true;
                                                            }
                                                        }
                                                    }
                                                    // The fail line is queued once, after the whole
                                                    // search, not once per slot.
                                                    if (!scoreSuccess) {
                                                        if (sendGooPFailFeedback) {
                                                            logReturn.add(oots.LogFormat("Test Inventory", "No MMOItem of type '" + ChatColor.DARK_AQUA + args[4] + ChatColor.GRAY + "' and ID '" + ChatColor.DARK_AQUA + args[5] + ChatColor.GRAY + "' was found in " + target.getName() + "'s inventory."));
                                                        }
                                                    }
                                                }
                                            } else { //NO MMOITEMS PLUGIN
                                                if (!blockImportantErrorFeedback) {
                                                    logReturn.add(oots.LogFormat("Test Inventory", "The key '" + ChatColor.DARK_AQUA + args[3] + ChatColor.GRAY + "' is meant to use with the third party plugin " + ChatColor.YELLOW + ChatColor.BOLD + "MMOItems" + ChatColor.GRAY + "."));
                                                }
                                            }
                                            break;
                                        case "e":
                                            // A null result means the name did not resolve to an
                                            // enchantment; that ends in the not-found error
                                            // without reading any slot.
                                            Enchantment targetEnch = oots.GetEnchantmentByName(args[4]);
                                            if (targetEnch != null) {
                                                if (slott != -8) {
                                                    // targetItem cannot be null here, because a null
                                                    // single-slot item has already broken out above. The
                                                    // test needs both the enchantment and its exact
                                                    // level: with "e smite 5", a Smite IV item gets the
                                                    // wrong-level line and an unenchanted item gets the
                                                    // does-not-contain line.
                                                    if (targetItem.getEnchantments().containsKey(targetEnch)) {
                                                        // A level that is not an integer is reported as an
                                                        // error, which blockImportantErrorFeedback can hide,
                                                        // and not as a failed test.
                                                        if (oots.IntTryParse(args[5])) {
                                                            // The comparison is an exact equality, so a higher
                                                            // level than asked for does not count as a match.
                                                            if (targetItem.getEnchantmentLevel(targetEnch) == Integer.parseInt(args[5])) {
                                                                scoreSuccess = true;
                                                            } else {
                                                                if (sendGooPFailFeedback) {
                                                                    logReturn.add(oots.LogFormat("Test Inventory", "Item of player " + ChatColor.DARK_AQUA + target.getName() + ChatColor.GRAY + " does not have the expected " + ChatColor.DARK_AQUA + args[4] + ChatColor.GRAY + " level '" + ChatColor.DARK_AQUA + args[5] + ChatColor.GRAY + ".'"));
                                                                }
                                                            }
                                                        } else {
                                                            if (!blockImportantErrorFeedback) {
                                                                logReturn.add(oots.LogFormat("Test Inventory", "That thing '" + ChatColor.DARK_AQUA + args[5] + ChatColor.GRAY + "' is not an integer number."));

                                                            }
                                                        }
                                                    } else {
                                                        if (sendGooPFailFeedback) {
                                                            logReturn.add(oots.LogFormat("Test Inventory", "Item of player " + ChatColor.DARK_AQUA + target.getName() + ChatColor.GRAY + " does not contain such enchantment '" + ChatColor.DARK_AQUA + args[4] + ChatColor.GRAY + "'."));
                                                        }
                                                    }
                                                } else {//We'll just test every slot: offhand, armor and the 36 inventory slots
                                                    // Same 41-position walk as the MMOItems search. An
                                                    // item counts only when it has the enchantment at
                                                    // exactly the given level, and the level text is
                                                    // re-checked for every present item, so a malformed
                                                    // level can never match.
                                                    for (int sl = -5; sl < 36 && !scoreSuccess; sl++) {
                                                        if (sl == -5) {
                                                            targetItem = target.getInventory().getItemInOffHand();
                                                        }
                                                        if (sl == -4) {
                                                            targetItem = target.getInventory().getHelmet();
                                                        }
                                                        if (sl == -3) {
                                                            targetItem = target.getInventory().getChestplate();
                                                        }
                                                        if (sl == -2) {
                                                            targetItem = target.getInventory().getLeggings();
                                                        }
                                                        if (sl == -1) {
                                                            targetItem = target.getInventory().getBoots();
                                                        }
                                                        if (sl >= 0) {
                                                            targetItem = target.getInventory().getItem(sl);
                                                        }

                                                        if (targetItem != null) {
                                                            if (targetItem.getEnchantments().containsKey(targetEnch)) {
                                                                if (oots.IntTryParse(args[5])) {
                                                                    if (targetItem.getEnchantmentLevel(targetEnch) == Integer.parseInt(args[5])) {
                                                                        scoreSuccess = true;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // After the search, an unparsable level is reported
                                                    // as malformed input and not as a missing item. Only
                                                    // a well-formed level with no hit gets the fail
                                                    // line, so the two messages never appear together.
                                                    if (!oots.IntTryParse(args[5])) {//Not integer
                                                        if (!blockImportantErrorFeedback) {
                                                            logReturn.add(oots.LogFormat("Test Inventory", "That thing '" + ChatColor.DARK_AQUA + args[5] + ChatColor.GRAY + "' is not an integer number."));
                                                        }
                                                    } else if (!scoreSuccess) { //Test well formed but still didnt succeed
                                                        if (sendGooPFailFeedback) {
                                                            logReturn.add(oots.LogFormat("Test Inventory", "No item in player " + ChatColor.DARK_AQUA + target.getName() + ChatColor.GRAY + "'s inventory has the correct enchantment-level combination."));
                                                        }
                                                    }
                                                }
                                            } else {
                                                // Reached for any name the lookup could not resolve,
                                                // whatever slot was given.
                                                if (!blockImportantErrorFeedback) {
                                                    logReturn.add(oots.LogFormat("Test Inventory", "Enchantment '" + ChatColor.DARK_AQUA + args[4] + ChatColor.GRAY + "' not found. Remember to use vanilla enchantment names."));
                                                }
                                            }
                                            break;
                                        // Unknown test keys leave scoreSuccess false, so no score
                                        // is written.
                                        default:
                                            if (!blockImportantErrorFeedback) {
                                                logReturn.add(oots.LogFormat("Test Inventory", "The key '" + ChatColor.DARK_AQUA + args[3] + ChatColor.GRAY + "' is not a supported nbt test key!"));
                                            }
                                            break;
                                    }
                                    // Scoring happens only after a positive test, so a failed test
                                    // leaves the objective untouched.
                                    if (scoreSuccess) {
                                        // The objective is looked up by the name in args[6] on the
                                        // server's main scoreboard, not on any per-player
                                        // scoreboard.
                                        ScoreboardManager manager = Bukkit.getScoreboardManager();
                                        Scoreboard targetScoreboard = manager.getMainScoreboard();
                                        Objective targetObjective = targetScoreboard.getObjective(args[6]);

                                        if (targetObjective != null) {
                                            // The score text is checked only now, so a non-integer
                                            // value is reported only after an item has already
                                            // matched.
                                            if (oots.IntTryParse(args[7])) {
                                                // The score entry is keyed by the player's name and
                                                // overwritten, not added to: a value of 3 leaves the
                                                // score at 3 whatever it was before.
                                                targetObjective.getScore(target.getName()).setScore(Integer.parseInt(args[7]));
                                                if (sendGooPSuccessFeedback) {
                                                    logReturn.add(oots.LogFormat("Test Inventory", "Item successfully detected. Score '" + ChatColor.DARK_AQUA + args[6] + ChatColor.GRAY + "' of " + ChatColor.DARK_AQUA + target.getName() + ChatColor.GRAY + " is now " + ChatColor.DARK_AQUA + args[7]));
                                                }
                                            } else {
                                                if (!blockImportantErrorFeedback) {
                                                    logReturn.add(oots.LogFormat("Test Inventory", "This thing -> '" + ChatColor.DARK_AQUA + args[7] + ChatColor.GRAY + "' should be an integer number."));
                                                }
                                            }
                                        } else {
                                            if (!blockImportantErrorFeedback) {
                                                logReturn.add(oots.LogFormat("Test Inventory", "Scoreboard Objective '" + ChatColor.DARK_AQUA + args[6] + ChatColor.GRAY + "' does not exist."));
                                            }
                                        }
                                    }
                                } else {
                                    // Reached for every slot code outside the accepted set,
                                    // echoing the slot text exactly as it was typed.
                                    if (!blockImportantErrorFeedback) {
                                        logReturn.add(oots.LogFormat("Test Inventory", "Slot '" + ChatColor.DARK_AQUA + args[2] + ChatColor.GRAY + "' not found."));
                                    }
                                }

                            }
                            else {
                                // Reached when the name matched no online player.
                                if (!blockImportantErrorFeedback) {logReturn.add(oots.LogFormat("Test Inventory", "Incorrect usage. Target must be an online player!"));}
                            }
                        }
                        else if (args.length == 1) {
                            // Usage text for a bare /goop testinventory, printed regardless of the
                            // feedback flags.
                            logReturn.add(ChatColor.DARK_AQUA + "Test Inventory, " + ChatColor.GRAY + "Makes sure the player has an item in his inven.");
                            logReturn.add(ChatColor.DARK_AQUA + "Usage: " + ChatColor.YELLOW + "/goop testinventory <player> <slot> {nbt} <scoreboard> <value>");
                            logReturn.add("   " + ChatColor.YELLOW + "<player> " + ChatColor.GRAY + "Player whose inventory will be tested, and score will be changed.");
                            logReturn.add("   " + ChatColor.YELLOW + "<slot> " + ChatColor.GRAY + "Slot to test for. Possible slots: " + ChatColor.AQUA + "head" + ChatColor.DARK_AQUA + ", " + ChatColor.AQUA + "chest" + ChatColor.DARK_AQUA + ", " + ChatColor.AQUA + "legs" + ChatColor.DARK_AQUA + ", " + ChatColor.AQUA + "feet" + ChatColor.DARK_AQUA + ", " + ChatColor.AQUA + "mainhand" + ChatColor.DARK_AQUA + ", " + ChatColor.AQUA + "offhand" + ChatColor.DARK_AQUA + ", " + ChatColor.AQUA + ChatColor.BOLD + "any" + ChatColor.DARK_AQUA + ", and any number " + ChatColor.AQUA + "0" + ChatColor.DARK_AQUA + "-" + ChatColor.AQUA + "35" + ChatColor.DARK_AQUA + ".");
                            logReturn.add("   " + ChatColor.YELLOW + "{nbt} " + ChatColor.GRAY + "These are the formats that support your plugins:");
                            logReturn.add("      " + ChatColor.YELLOW + "e <enchantment name> <level> " + ChatColor.GRAY + "Tests for an enchantment. " + ChatColor.AQUA + "e smite 5");
                            // The "m" format is listed only while foundMMOItems is set, matching
                            // the branch that rejects it otherwise.
                            if (foundMMOItems) {
                                logReturn.add("      " + ChatColor.YELLOW + "m <mmoitem type> <mmoitem id> " + ChatColor.GRAY + "Tests for it being a precise mmoitem. " + ChatColor.AQUA + "m ARMOR MYTHRIL_CHAINMAIL");
                            }
                            logReturn.add("   " + ChatColor.YELLOW + "<scoreboard> " + ChatColor.GRAY + "Scoreboard objective name that will be modified IF the item matches perfectly.");
                            logReturn.add("   " + ChatColor.YELLOW + "<value> " + ChatColor.GRAY + "Score value that will be given to the player.");
                            logReturn.add(ChatColor.DARK_AQUA + "You can then test for the player having that score value with mythic artifacts or idk what.");
                        }
                        else {
                            // Any argument count other than one or eight ends up here.
                            if (!blockImportantErrorFeedback) {
                                logReturn.add(oots.LogFormat("Test Inventory", "Incorrect usage. For correct usage: " + ChatColor.YELLOW + "/goop testinventory"));
                            }
                        }
                        break;
                    // Needs exactly three arguments: gamerule, the rule name and the value; a
                    // single argument prints the rules with their current values.
                    case gamerule:
                        if (args.length == 3) {
                            Boolean val = false;
                            // The value must pass BoolTryParse before BoolParse reads it;
                            // otherwise the accepted values are listed and no flag changes.
                            if (oots.BoolTryParse(args[2])) {
                                val = oots.BoolParse(args[2]);
                                // The rule name is lowercased, so it matches regardless of case:
                                // "SendFailFeedback" reaches the sendfailfeedback case.
                                switch (args[1].toLowerCase()) {
                                    case "sendsuccessfeedback":
                                        if (sendGooPSuccessFeedback) {logReturn.add(oots.LogFormat("Gamerule", "Gamerule " + ChatColor.DARK_AQUA + "sendSuccessFeedback" + ChatColor.GRAY + " updated to " + ChatColor.AQUA + val));}
                                        if (!sendGooPSuccessFeedback) {logReturn.add(oots.LogFormat("Gamerule", "Gamerule " + ChatColor.DARK_AQUA + "sendSuccessFeedback" + ChatColor.GRAY + " updated to " + ChatColor.AQUA + val));}
                                        // The static flag changes at once for every later command
                                        // from any sender, since each feedback check in this class
                                        // reads it.
                                        sendGooPSuccessFeedback = val;
                                        // Written to the config only while saveGamerulesConfig is
                                        // set; otherwise only the static field changes.
                                        if (saveGamerulesConfig) {theOots.UpdateConfigBool("SendSuccessFeedback", val); }
                                        break;
                                    case "sendfailfeedback":
                                        if (sendGooPSuccessFeedback) {logReturn.add(oots.LogFormat("Gamerule", "Gamerule " + ChatColor.DARK_AQUA + "sendFailFeedback" + ChatColor.GRAY + " updated to " + ChatColor.AQUA + val));}
                                        // Controls the lines the testinventory branch queues when
                                        // a well-formed test finds no match.
                                        sendGooPFailFeedback = val;
                                        if (saveGamerulesConfig) {theOots.UpdateConfigBool("SendFailFeedback", val); }
                                        break;
                                    case "blockerrorfeedback":
                                        if (sendGooPSuccessFeedback) {logReturn.add(oots.LogFormat("Gamerule", "Gamerule " + ChatColor.DARK_AQUA + "blockErrorFeedback" + ChatColor.GRAY + " updated to " + ChatColor.AQUA + val));}
                                        // Setting it to true hides every line guarded by
                                        // !blockImportantErrorFeedback, including bad-argument,
                                        // unknown-command and not-found errors.
                                        blockImportantErrorFeedback = val;
                                        if (saveGamerulesConfig) {theOots.UpdateConfigBool("BlockErrorFeedback", val); }
                                        break;
                                    case "savegamerulechanges":
                                        if (sendGooPSuccessFeedback) {logReturn.add(oots.LogFormat("Gamerule", "Gamerule " + ChatColor.DARK_AQUA + "saveGameruleChanges" + ChatColor.GRAY + " updated to " + ChatColor.AQUA + val));}
                                        saveGamerulesConfig = val;
                                        // Unlike the other rules, this one is written to the
                                        // config whatever the current value of
                                        // saveGamerulesConfig.
                                        theOots.UpdateConfigBool("SaveGameruleChanges", val);
                                        break;
                                    // The error line echoes args[1] as typed, before lowercasing.
                                    default:
                                        if (!blockImportantErrorFeedback) {
                                            logReturn.add(oots.LogFormat("Gamerule", "'" + ChatColor.DARK_AQUA + args[1] + ChatColor.GRAY + "' is not a valid gamerule! do " + ChatColor.YELLOW + "/goop gamerule" + ChatColor.GRAY + " for the list of gamerules."));
                                        }
                                        break;
                                }
                            } else {
                                // Reached when the value is neither true nor false as judged by
                                // BoolTryParse.
                                if (!blockImportantErrorFeedback) {
                                    logReturn.add(oots.LogFormat("Gamerule", "The accepted values are " + ChatColor.AQUA + "true " + ChatColor.GRAY + "and " + ChatColor.AQUA + "false" + ChatColor.GRAY + ". '" + ChatColor.DARK_AQUA + args[2] + ChatColor.GRAY + "' is neither of them"));
                                }
                            }
                        }
                        else if (args.length == 1) {
                            // Each rule line ends with the current value of its static flag, read
                            // at the moment this help text is built.
                            logReturn.add(ChatColor.DARK_AQUA + "GooP Gamerule, " + ChatColor.GRAY + "Some 'Gamerules' for this plugin.");
                            logReturn.add(ChatColor.DARK_AQUA + "Usage: " + ChatColor.YELLOW + "/goop gamerule <rule> <value>");
                            logReturn.add("   " + ChatColor.YELLOW + "<rule> " + ChatColor.GRAY + "Rule name. These are them:");
                            logReturn.add("      " + ChatColor.AQUA + "sendSuccessFeedback " + ChatColor.GRAY + "Send a message when a command runs successfuly. " + ChatColor.DARK_AQUA + sendGooPSuccessFeedback);
                            logReturn.add("      " + ChatColor.AQUA + "sendFailFeedback " + ChatColor.GRAY + "Send a message indicating why a command failed. " + ChatColor.DARK_AQUA + sendGooPFailFeedback);
                            logReturn.add("      " + ChatColor.AQUA + "blockErrorFeedback " + ChatColor.GRAY + "Toggles error messages on and off. " + ChatColor.DARK_AQUA + blockImportantErrorFeedback);
                            logReturn.add("      " + ChatColor.AQUA + "saveGameruleChanges " + ChatColor.GRAY + "Update the " + ChatColor.YELLOW + "config.yml" + ChatColor.GRAY + " whenever a gamerule changes?. " + ChatColor.DARK_AQUA + saveGamerulesConfig);
                            logReturn.add("   " + ChatColor.YELLOW + "<value> " + ChatColor.GRAY + "Value of the rule.");
                            logReturn.add(ChatColor.DARK_AQUA + "You would usually use these for debugging mostly.");
                        }
                        else {
                            // Any argument count other than one or three ends up here.
                            if (!blockImportantErrorFeedback) {
                                logReturn.add(oots.LogFormat("Gamerule", "Incorrect usage. For correct usage: " + ChatColor.YELLOW + "/goop gamerule"));
                            }
                        }
                        break;
                }
            }
            // A player sender gets each line in order through sendMessage; any other sender, such
            // as the console or a command block, has the same lines passed one by one to
            // oots.CLog.
            if (sender instanceof Player) {
                for (int lr = 0; lr < logReturn.size(); lr++) {
                    sender.sendMessage(logReturn.get(lr));
                }
            }
            else {
                for (int lr = 0; lr < logReturn.size(); lr++) {
                    oots.CLog(logReturn.get(lr));
                }
            }
        }
        // Every outcome above has already sent its own reply, so the command counts as handled and
        // Bukkit sends no usage text after it.
        return true;
    }
}
