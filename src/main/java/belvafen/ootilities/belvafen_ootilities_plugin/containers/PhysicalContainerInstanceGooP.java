/*
 * Holds one placed container read from its section of the containers data file and applies
 * protection and membership changes to it. On every path, each change method writes one message
 * into the given RefSimulator. Only a path that changes something mutates the fields and calls
 * Save, which rewrites this instance's keys under dataPath and saves the whole file. Saving uses
 * ContainerTemplateGooP's loaded data, so LoadContainers must have run first.
 */
package belvafen.ootilities.belvafen_ootilities_plugin.containers;

import belvafen.ootilities.belvafen_ootilities_plugin.misc.RefSimulator;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

import static belvafen.ootilities.belvafen_ootilities_plugin.OotilityCeption.ParseColour;

/**
 * One placed container, with its protection, owner, admins and members. Every change is reported
 * through the RefSimulator it is given and saved in the containers data file.
 */
public class PhysicalContainerInstanceGooP {

    final ContainerTemplateGooP parentTemplate;
    final int internalID;
    final Location worldPosition;
    /**
     * Path of this instance in the data file, such as templates.Vault.instances.1; Save writes its
     * four keys under it.
     */
    final String dataPath;
    ContainerGooProtections protectionType;

    /**
     * Null while no one owns the container; IsTheOwner then gives false for every player.
     */
    public UUID containerOwner;
    public ArrayList<UUID> containerAdmins = new ArrayList<>();
    public ArrayList<UUID> containerMembers = new ArrayList<>();

    PhysicalContainerInstanceGooP(ContainerTemplateGooP parentTemplate, int internalID, ConfigurationSection section, String dataPath) {
        this.parentTemplate = parentTemplate;
        this.internalID = internalID;
        this.dataPath = dataPath;
        // Coordinates are read as whole block numbers, and the world is looked up by its stored
        // name.
        worldPosition = new Location(Bukkit.getWorld(section.getString("world")), section.getInt("x"), section.getInt("y"), section.getInt("z"));
        String protection = section.getString("protection");
        // A missing protection means UNREGISTERED; a text that is not one of the enum's names
        // makes valueOf throw.
        protectionType = protection != null ? ContainerGooProtections.valueOf(protection) : ContainerGooProtections.UNREGISTERED;
        if (section.getString("owner") != null) { containerOwner = UUID.fromString(section.getString("owner")); }
        for (String admin : section.getStringList("admins")) { containerAdmins.add(UUID.fromString(admin)); }
        for (String member : section.getStringList("members")) { containerMembers.add(UUID.fromString(member)); }
    }

    public ContainerTemplateGooP getParentTemplate() { return parentTemplate; }

    public int getInternalID() { return internalID; }

    public Location getWorldPosition() { return worldPosition; }

    public ContainerGooProtections getProtectionType() { return protectionType; }

    public boolean IsUnprotected() { return protectionType == ContainerGooProtections.UNREGISTERED; }

    /**
     * Comparing from the player's side keeps a null owner from throwing; it just gives false.
     */
    public boolean IsTheOwner(UUID player) { return player.equals(containerOwner); }

    public boolean HasAdminship(UUID player) { return containerAdmins.contains(player); }

    /**
     * On an unregistered container the player becomes its owner; on a registered one only an op,
     * the owner or an admin may change it. UNREGISTERED forgets owner, admins and members.
     */
    public void SetProtectionType(ContainerGooProtections prot, Player player, RefSimulator<String> log) {
        String title = Title();
        // Checked before permissions, so even a player without rights is told the container
        // already has that protection.
        if (prot == protectionType) {
            log.setValue("\u00a77This " + title + "\u00a77 is already " + prot + ".");
            return;
        }
        UUID id = player.getUniqueId();
        // Anyone may act on an unregistered container; a registered one needs an op, the owner or
        // an admin, and members have no say. Example: after Steve makes it PRIVATE, a PUBLIC
        // request from Alex stops here.
        if (!IsUnprotected() && !player.isOp() && !IsTheOwner(id) && !HasAdminship(id)) {
            log.setValue("\u00a7cYou're not the owner nor an admin of this " + title + "\u00a7c, you can't change its protection!");
            return;
        }
        // Whoever registers an unregistered container becomes its owner; a later change by an
        // admin or op keeps the owner.
        if (IsUnprotected()) { containerOwner = id; }
        // Can't be reached from UNREGISTERED, since the same-type check already returned, so this
        // only clears a registered container.
        if (prot == ContainerGooProtections.UNREGISTERED) {
            containerOwner = null;
            containerAdmins.clear();
            containerMembers.clear();
        }
        protectionType = prot;
        log.setValue("\u00a7aThis " + title + "\u00a7a is now " + prot + ".");
        Save();
    }

    public void AddMember(UUID player, RefSimulator<String> log) {
        // No permission is checked here; a duplicate is refused, so each player is listed once.
        if (containerMembers.contains(player)) {
            log.setValue("\u00a77" + NameOf(player) + " is already a member of this " + Title() + "\u00a77.");
            return;
        }
        containerMembers.add(player);
        log.setValue("\u00a7a" + NameOf(player) + " is now a member of this " + Title() + "\u00a7a.");
        Save();
    }

    /** Removes the player from the members and the admins; never the owner. */
    public void RemoveMember(UUID player, RefSimulator<String> log) {
        // The owner check comes first, so an owner who is also listed as member or admin stays.
        if (IsTheOwner(player)) {
            log.setValue("\u00a7cThe owner of this " + Title() + "\u00a7c can't be removed.");
            return;
        }
        // An admin who is not a member still counts, and removal strips the adminship too.
        if (!containerMembers.contains(player) && !HasAdminship(player)) {
            log.setValue("\u00a77" + NameOf(player) + " is not a member of this " + Title() + "\u00a77.");
            return;
        }
        containerMembers.remove(player);
        containerAdmins.remove(player);
        log.setValue("\u00a7a" + NameOf(player) + " is no longer a member of this " + Title() + "\u00a7a.");
        Save();
    }

    /** Makes the player an admin, and also a member when asked and not one yet. */
    public void PromoteToAdmin(UUID player, boolean asMember, RefSimulator<String> log) {
        if (HasAdminship(player)) {
            log.setValue("\u00a77" + NameOf(player) + " is already an admin of this " + Title() + "\u00a77.");
            return;
        }
        containerAdmins.add(player);
        if (asMember && !containerMembers.contains(player)) { containerMembers.add(player); }
        log.setValue("\u00a7a" + NameOf(player) + " is now an admin of this " + Title() + "\u00a7a.");
        Save();
    }

    /**
     * Colour codes are parsed on each call, so &6Vault becomes §6Vault; callers repeat their own
     * colour after the title, since its code would otherwise carry into the rest of the message.
     */
    String Title() { return ParseColour(parentTemplate.getTitleRawNoID()); }

    static String NameOf(UUID player) { return Bukkit.getOfflinePlayer(player).getName(); }

    void Save() {
        ContainerTemplateGooP.data.set(dataPath + ".protection", protectionType.toString());
        // Setting a path to null removes the key, so an unregistered container saves no owner
        // line.
        ContainerTemplateGooP.data.set(dataPath + ".owner", containerOwner == null ? null : containerOwner.toString());
        ContainerTemplateGooP.data.set(dataPath + ".admins", Texts(containerAdmins));
        ContainerTemplateGooP.data.set(dataPath + ".members", Texts(containerMembers));
        // This writes the whole file, including every other template and instance held in the same
        // YAML.
        ContainerTemplateGooP.SaveContainers();
    }

    /**
     * UUIDs are saved as texts so that the constructor can read them back with UUID.fromString.
     */
    static ArrayList<String> Texts(ArrayList<UUID> players) {
        ArrayList<String> texts = new ArrayList<>();
        for (UUID player : players) { texts.add(player.toString()); }
        return texts;
    }
}
