/*
 * Handles the in-game commands gremove, gprivate, gpublic, gmodify and ginfo against the container
 * structures at the block a player is looking at. Each branch requires a Player sender and
 * ray-traces up to 30 blocks, ignoring fluids. It then asks ContainerTemplateGooP for the physical
 * container instances built at that block's location and acts on every one of them: it sets the
 * protection type, changes membership, or prints details. ginfo first checks whether the held item
 * is a container bag when MMOItems is present, and reads the block only if no bag was recognized.
 * Feedback returns through RefSimulator out-values or through SendMessageNextTick.
 */
package belvafen.ootilities.belvafen_ootilities_plugin.containers;

import belvafen.ootilities.belvafen_ootilities_plugin.Belvafen_Ootilities_Plugin;
import belvafen.ootilities.belvafen_ootilities_plugin.compatibilities.GooPMMOItems;
import belvafen.ootilities.belvafen_ootilities_plugin.misc.ItemStackLocation;
import belvafen.ootilities.belvafen_ootilities_plugin.misc.NameVariable;
import belvafen.ootilities.belvafen_ootilities_plugin.misc.OptimizedTimeFormat;
import belvafen.ootilities.belvafen_ootilities_plugin.misc.RefSimulator;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.FluidCollisionMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import static belvafen.ootilities.belvafen_ootilities_plugin.OotilityCeption.*;

public class ContainersProtCommands implements CommandExecutor {
    @Override
    public boolean onCommand(
            // Related Objects
            @NotNull CommandSender sender, Command command, @NotNull String label, @NotNull String[] args

    ) {

        // prot starts null so that the fall-through below keeps only the first assignment. For
        // example, gremove sets UNREGISTERED and then runs into the gprivate and gpublic lines,
        // whose null checks skip them, so the value stays UNREGISTERED.
        ContainerGooProtections prot = null;
        // The registered command name is lower-cased before matching, not the alias label. A name
        // matching no case leaves the switch untouched and still reaches the final return.
        switch(command.getName().toLowerCase()) {

            case ("gremove"):
                if (prot == null) { prot = ContainerGooProtections.UNREGISTERED;}
            case ("gprivate"):
                if (prot == null) { prot = ContainerGooProtections.PRIVATE;}
            case ("gpublic"): {

                if (prot == null) { prot = ContainerGooProtections.PUBLIC;}

                // Only players can modify this
                if (sender instanceof Player) {
                    Player target = (Player) sender;

                    // Gather targeted block
                    Block bLock = target.getTargetBlockExact(30, FluidCollisionMode.NEVER);
                    // Only when this check passes is bLock's location read, so looking at nothing
                    // produces the message in the else branch rather than a lookup.
                    if (!IsAirNullAllowed(bLock)) {

                        // Magical Containers?
                        ArrayList<PhysicalContainerInstanceGooP> physii = ContainerTemplateGooP.InstancesOfInherentStructure(bLock.getLocation());
                        // A null result and an empty list are treated the same and both lead to
                        // the not-magical message.
                        if(physii != null && physii.size() > 0) {

                            // Proceed
                            for (PhysicalContainerInstanceGooP phys : physii) {

                                // Try to protect....
                                RefSimulator<String> logAddition = new RefSimulator<>("");
                                // Every instance at the block receives the same protection type.
                                // The RefSimulator acts as an out-parameter, so the method can
                                // hand back text explaining what it did or refused.
                                phys.SetProtectionType(prot, target, logAddition);

                                // Send any log feedback
                                if (logAddition.getValue() != null) { target.sendMessage(logAddition.getValue()); }
                            }

                        } else { SendMessageNextTick(target, "§cThis block is not magical in the correct wave. Try another block.", 2); }

                    } else { SendMessageNextTick(target, "§cYou are not looking at anything! Look at the block you want to interact with.", 3); }

                } else { sender.sendMessage(LogFormat("You can only edit GooP Containers protections in-game.")); }

                // Without this break, gremove, gprivate and gpublic would fall into gmodify.
                break;
            }

            case ("gmodify"): {

                // Only players can modify this
                if (sender instanceof Player) {
                    Player target = (Player) sender;

                    // Gotta specify an argument
                    if (args.length != 1) {
                        SendMessageNextTick(target, "§7Allow other players to use your protections.", 8);
                        SendMessageNextTick(target, "§7Usage: §e/gmodify <player name>", 9);
                        SendMessageNextTick(target, "§8 > §e@<player name> §8will promote to admin." , 10);
                        SendMessageNextTick(target, "§8 > §e-<player name> §8will remove that player." , 11);
                        break;
                    }

                    // Gather targeted block
                    Block bLock = target.getTargetBlockExact(30, FluidCollisionMode.NEVER);
                    if (!IsAirNullAllowed(bLock)) {

                        // Magical Containers?
                        ArrayList<PhysicalContainerInstanceGooP> physii = ContainerTemplateGooP.InstancesOfInherentStructure(bLock.getLocation());
                        if(physii != null && physii.size() > 0) {

                            // At First parse the user
                            String name = args[0];
                            // A leading dash means remove and a leading at-sign means promote.
                            // Only one character is stripped, so "-Steve" targets Steve for
                            // removal, while "-@Steve" removes a player literally named "@Steve".
                            boolean removeInstead = name.startsWith("-");
                            boolean asAdmin = name.startsWith("@");
                            if (removeInstead || asAdmin) {
                                name = args[0].substring(1);
                            }

                            // Well obviously first you need to get the player
                            OfflinePlayer player = Bukkit.getOfflinePlayer(name);
                            if (player.hasPlayedBefore()) {

                                // Proceed
                                for (PhysicalContainerInstanceGooP phys : physii) {

                                    // Tha player? Op? Admin?
                                    if (!target.isOp() && !phys.IsTheOwner(target.getUniqueId()) && !phys.HasAdminship(target.getUniqueId())) {
                                        SendMessageNextTick(target, "§cYou're not the owner nor an admin of this " + ParseColour(phys.getParentTemplate().getTitleRawNoID()) + "§c, you can't add members to it!", 4);
                                        continue;
                                    }

                                    // Try to add member....
                                    RefSimulator<String> logAddition = new RefSimulator<>("");
                                    // Removal takes precedence, then promotion, and a plain name
                                    // falls through to adding an ordinary member.
                                    if (removeInstead) { phys.RemoveMember(player.getUniqueId(), logAddition);
                                    } else if (asAdmin) { phys.PromoteToAdmin(player.getUniqueId(), true, logAddition);
                                    } else {
                                        // Add as member
                                        phys.AddMember(player.getUniqueId(), logAddition);
                                    }

                                    // Send any log feedback
                                    if (logAddition.getValue() != null) { target.sendMessage(logAddition.getValue()); }
                                }

                            } else { SendMessageNextTick(target, "§cThe name '§7" + name + "§7' is unfamiliar. Did you spell it correctly?", 5); }

                        } else { SendMessageNextTick(target, "§cThis block is not magical in the correct wave. Try another block.", 6); }

                    } else { SendMessageNextTick(target, "§cYou are not looking at anything! Look at the block you want to interact with.", 7); }

                } else { sender.sendMessage(LogFormat("You can only modify GooP Containers members in-game.")); }

                break;
            }

            case ("ginfo"): {

                // Only players can modify this
                if (sender instanceof Player) {
                    Player target = (Player) sender;

                    // Gather targeted block
                    Block bLock = target.getTargetBlockExact(30, FluidCollisionMode.NEVER);

                    // GooP Container Bag?
                    boolean asBag = false;
                    // The bag path is attempted only when MMOItems support is present. Otherwise
                    // ginfo always inspects the targeted block.
                    if (Belvafen_Ootilities_Plugin.foundMMOItems) {
                        ItemStackLocation held = GetInvenItem(target, -6, true);
                        // A null result means no usable held item, and the code falls back to the
                        // block inspection.
                        if (held != null) {
                            String container = GooPMMOItems.GetStringStatValue(held.getItem(), GooPMMOItems.CONTAINER, target, false);

                            // Once the item carries a container stat, asBag is set before the
                            // container is resolved. An unknown container name therefore prints
                            // nothing and still suppresses the block inspection.
                            if (container != null) {
                                asBag = true;
                                String tCont = ""; String tUID = "";
                                // The stat value is the container name, optionally followed by a
                                // space and a UUID string. "vault 1234-..." gives tCont "vault"
                                // and tUID "1234-...", while a value with no space becomes tCont
                                // alone. Tokens after the second are ignored.
                                if (container.contains(" ")) {
                                    String[] splt = container.split(" ");
                                    // The length checks guard values such as a single space, which
                                    // String.split turns into an empty array.
                                    if (splt.length >= 1) { tCont = splt[0]; if (splt.length >= 2) { tUID = splt[1]; } }
                                } else {
                                    tCont = container;
                                }

                                // Detect Components
                                PersonalContainerGooP actualContainer = ContainerTemplateGooP.GetPersonalContainer(tCont);
                                // If the second token does not parse as a UUID, the item is
                                // reported as brand-new below rather than showing history.
                                UUID actualUUID = UUIDFromString(tUID);
                                if (actualContainer != null) {
                                    if (actualUUID != null) {
                                        target.sendMessage("§7§m====§7> §3" + ParseColour(actualContainer.getParentTemplate().getTitleRawNoID()));
                                        target.sendMessage("§7Code UUID: §e" + actualUUID.toString());
                                        ArrayList<NameVariable> seens = actualContainer.GetSeens(actualUUID);
                                        // The opening history is listed only when there are at
                                        // least two recorded entries.
                                        if (seens.size() > 1) {
                                            target.sendMessage("§7Opened:");
                                            for (NameVariable s : seens) {
                                                String otf = s.getIdentifier(); String message = s.getValue();
                                                // Each entry's identifier is parsed as a stored
                                                // timestamp. The seconds elapsed between it and the
                                                // current time are turned into readable text, and
                                                // the entry's value is shown as the message.
                                                OptimizedTimeFormat tOTF = new OptimizedTimeFormat(otf);
                                                double elapsed = SecondsElapsedSince(tOTF, OptimizedTimeFormat.Current());
                                                String timeval = NicestTimeValueFrom(elapsed);
                                                target.sendMessage("§e " + timeval + " ago: §7" + message);
                                            }
                                        }
                                    } else {
                                        target.sendMessage("§7§m====§7> §3" + ParseColour(actualContainer.getParentTemplate().getTitleRawNoID()));
                                        target.sendMessage("§7Code UUID: §eNone! This is brand-new!");
                                    }
                                }
                            }
                        }
                    }

                    // No bag?
                    if(!asBag) {

                        if (!IsAirNullAllowed(bLock)) {

                            // Magical Containers?
                            ArrayList<PhysicalContainerInstanceGooP> physii = ContainerTemplateGooP.InstancesOfInherentStructure(bLock.getLocation());
                            if (physii != null && physii.size() > 0) {

                                // Proceed
                                for (PhysicalContainerInstanceGooP phys : physii) {
                                    // The internal ID distinguishes several instances that share
                                    // one block.
                                    target.sendMessage("§7§m====§7> §3" + ParseColour(phys.getParentTemplate().getTitleRawNoID()) + "§7 (§b#" + phys.getInternalID() + "§7):");

                                    // Check mode and Locations
                                    target.sendMessage("§7Protection Type: §e" + phys.getProtectionType().toString());
                                    target.sendMessage("§7Location: §e" + BlockLocation2String(phys.getWorldPosition()));

                                    // Check users
                                    if (!phys.IsUnprotected()) {
                                        target.sendMessage("§7Members:");
                                        // The owner's name comes from the offline-player lookup,
                                        // so a player unknown to the server may print as a null
                                        // name.
                                        target.sendMessage(" §3OWNER §e- §7" + Bukkit.getOfflinePlayer(phys.containerOwner).getName());

                                        // Check Admins
                                        for (UUID admin : phys.containerAdmins) {
                                            // The owner is skipped here and admins are skipped in
                                            // the member loop. As a result, each person is listed
                                            // once, under their highest role.
                                            if (!phys.IsTheOwner(admin)) {
                                                target.sendMessage(" §bADMIN §e- §7" + Bukkit.getOfflinePlayer(admin).getName());
                                            }
                                        }

                                        // Check members
                                        for (UUID membr : phys.containerMembers) {
                                            if (!phys.IsTheOwner(membr) && !phys.HasAdminship(membr)) {
                                                target.sendMessage(" §e- §7" + Bukkit.getOfflinePlayer(membr).getName());
                                            }
                                        }
                                    }
                                }

                            } else {
                                SendMessageNextTick(target, "§cThis block is not magical in the correct wave. Try another block.", 8);
                            }

                        } else {
                            SendMessageNextTick(target, "§cYou are not looking at anything! Look at the block you want to interact with.", 9);
                        }
                    }

                } else { sender.sendMessage(LogFormat("You can only modify GooP Containers members in-game.")); }

                break;
            }
        }

        // Every path returns true, including unmatched command names and wrong argument counts.
        return true;
    }
}
