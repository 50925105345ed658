/*
 * Suggests completions for the goop and gungingootilities commands, using the position of the word
 * being typed to decide what to offer. The static list of subcommand names is filled once by Start
 * and used for the first word. For a known subcommand, a nested switch on the argument count
 * builds the suggestions. A shared filter then keeps only those that start with the typed text,
 * ignoring case. Returning null lets Bukkit fall back to its default completion, which is online
 * player names.
 */
package belvafen.ootilities.belvafen_ootilities_plugin.commands;

import belvafen.ootilities.belvafen_ootilities_plugin.GooP_Commands;
import belvafen.ootilities.belvafen_ootilities_plugin.Belvafen_Ootilities_Plugin;
import belvafen.ootilities.belvafen_ootilities_plugin.OotilityCeption;
import belvafen.ootilities.belvafen_ootilities_plugin.compatibilities.GooPMMOItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class BelvafenOotilitiesTab implements TabCompleter {

    /**
     * Names of every GooP_Commands constant, shared by all instances; stays empty until Start
     * runs, so first-word suggestions are empty before that.
     */
    static List<String> commandsTab = new ArrayList<String>();

    /**
     * Helper instance, used here only for MathClamp when picking the index of the word being
     * completed.
     */
    OotilityCeption oots = new OotilityCeption();

    /**
     * Appends each enum constant name in declaration order; calling it again appends the names
     * again, so each would appear twice.
     */
    public static void Start() {
        Object[] goopAcommands = GooP_Commands.class.getEnumConstants();
        for (int o = 0; o<goopAcommands.length; o++) {
            commandsTab.add(goopAcommands[o].toString());
        }
    }

    /**
     * Only the two command names are handled; any other command, or an unmatched case, ends in the
     * null return at the bottom.
     */
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (command.getName().equals("goop") || command.getName().equals("gungingootilities")) {

            List<String> tabM = new ArrayList<String>();
            // The word being completed is the last argument (index args.length - 1, passed through
            // MathClamp); it is the prefix the final filter uses.
            String tabSt = args[(int) Math.round(oots.MathClamp(args.length - 1,0, args.length))];
            Boolean supp = false;
            // Always true here, so the filter below always compares in lower case.
            Boolean ignoreCaps = true;

            // valueOf needs the exact, case-sensitive constant name; an unknown first word throws,
            // supp stays false, tabM stays empty and the method returns null.
            if (args.length > 1) {
                try
                {
                    //noinspection ResultOfMethodCallIgnored
                    GooP_Commands.valueOf(args[0]);
                    supp = true;
                }
                catch (IllegalArgumentException ex) {
                }
            } else if (args.length == 1) {
                // Assigns the shared static list itself rather than a copy, so with an empty
                // prefix the caller receives that same list.
                tabM = commandsTab;
            }

            if (supp) {
                GooP_Commands cmd = GooP_Commands.valueOf(args[0]);

                //noinspection SwitchStatementWithTooFewBranches
                switch (cmd) {

                    /*
                     * TESTINV
                     */
                    case testinventory:
                        // For every argument
                        switch(args.length)
                        {

                            /*
                             * The first argument is the player name
                             */
                            case 2: {
                                // Null falls through to the final return null, so Bukkit offers
                                // player names.
                                tabM = null;
                                break;
                            }

                            /*
                             * The slot second
                             */
                            case 3: {
                                Collections.addAll(tabM, "head", "chest", "legs", "feet", "mainhand", "offhand", "any");
                                break;
                            }

                            /*
                             * Enchantment or MMOItem is third
                             */
                            case 4: {

                                // Selects what the next argument names: e for an enchantment, m
                                // for an MMOItem type, offered only when MMOItems was detected.
                                tabM.add("e");
                                if (Belvafen_Ootilities_Plugin.foundMMOItems) {
                                    tabM.add("m");
                                }
                                break;
                            }

                            /*
                             * Type is fourth
                             */
                            case 5: {
                                // Branches on the selector chosen in args[3]; any other value
                                // leaves tabM empty, giving null.
                                switch (args[3]) {

                                    case "m": {
                                        if (Belvafen_Ootilities_Plugin.foundMMOItems) {
                                            // Without MMOItems this becomes null, so Bukkit's
                                            // default completion is used instead.
                                            tabM = GooPMMOItems.GetMMOItem_TypeNames();
                                        } else {
                                            tabM = null;
                                        }
                                        break;
                                    }
                                    case "e": {
                                        // Offers the key part of each enchantment's namespaced
                                        // key, e.g. sharpness rather than minecraft:sharpness.
                                        for (Enchantment enchantment : Enchantment.values()) {

                                            //noinspection deprecation
                                            String enchantmentName = enchantment.getKey().getKey();
                                            tabM.add(enchantmentName);

                                        }
                                        break;
                                    }

                                }
                                break;
                            }

                            /*
                             * MM IDs or EN Levels are fifth
                             */
                            case 6: {
                                // For e, levels 1 to 6 are suggested; for m the result is null,
                                // handing completion to Bukkit's default.
                                switch (args[3]) {

                                    case "m": {
                                        tabM = null; // TODO IMPLEMENT
                                        break;
                                    }
                                    case "e": {
                                        Collections.addAll(tabM, "1", "2", "3", "4", "5", "6");
                                        break;
                                    }
                                }
                                break;
                            }

                            /*
                             * Sixth argument is the objective name
                             */
                            case 7: {

                                // Get the scoreboard manager and main scoreboard
                                @SuppressWarnings("deprecation")
                                ScoreboardManager scoreboardManager = Bukkit.getScoreboardManager();
                                @SuppressWarnings("deprecation")
                                Scoreboard scoreboard = scoreboardManager.getMainScoreboard();

                                // E.g. /goop testinventory Steve head e sharpness 3 gives seven
                                // arguments, so the objective names from the main scoreboard are
                                // listed here.
                                for (Objective objectiv : scoreboard.getObjectives()) {
                                    String name = objectiv.getName();
                                    tabM.add(name);
                                }
                                break;
                            }

                            /*
                             * Seventh argument is the objective score
                             */
                            case 8: {
                                Collections.addAll(tabM, "1", "2", "3", "4", "5", "6");
                                break;
                            }
                        }
                        break;
                    /*
                     * GAMERULE
                     */
                    case gamerule:
                        // For every argument
                        switch(args.length)
                        {
                            /*
                             * The first argument is the gamerule
                             */
                            case 2:
                            {
                                // These are the plugin's own rule names, offered when only the
                                // subcommand and one more word are present.
                                tabM.add("sendSuccessFeedback");
                                tabM.add("sendFailFeedback");
                                tabM.add("blockErrorFeedback");
                                tabM.add("saveGameruleChanges");

                                break;
                            }

                            /*
                             * The second is the value
                             */
                            case 3:
                            {
                                tabM.add("true");
                                tabM.add("false");
                                break;
                            }

                        }
                        break;

                    // Other subcommands leave tabM empty, which ends as null below.
                    default:
                        break;
                }

            }

            // An empty list is treated like null, so the caller gets null rather than an empty
            // list.
            if (tabM != null) {
                if (tabM.size() > 0) {

                    // Builds a new filtered list so the source list, possibly the shared static
                    // one, is not changed; e.g. prefix SA keeps saveGameruleChanges.
                    if (tabSt.length() > 0) {
                        List<String> tabMCT = new ArrayList<String>();
                        for (String stComp : tabM) {
                            if (ignoreCaps) {
                                if (stComp.toLowerCase().startsWith(tabSt.toLowerCase())) {
                                    tabMCT.add(stComp);
                                }
                            } else {
                                if (stComp.startsWith(tabSt)) {
                                    tabMCT.add(stComp);
                                }
                            }
                        }

                        return tabMCT;
                    }
                    else {
                        // Nothing typed yet, so every suggestion is returned unfiltered.
                        return tabM;
                    }
                }
            }
        }
        // Reached when no suggestions were built or the command is not handled; Bukkit then
        // applies its default completion.
        return null;
    }
}
