package belvafen.ootilities.belvafen_ootilities_plugin.containers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

import static belvafen.ootilities.belvafen_ootilities_plugin.OotilityCeption.CLog;

/**
 * A kind of container: its name, title, the blocks of its structure (offsets from the position of
 * each placed instance), its placed instances and, for a bag, its personal container. All of them
 * are kept in the containers data file.
 */
public class ContainerTemplateGooP {

    static final ArrayList<ContainerTemplateGooP> loadedTemplates = new ArrayList<>();
    static File dataFile;
    static YamlConfiguration data;

    final String name;
    final String titleRaw;
    final ArrayList<int[]> structure = new ArrayList<>();
    final ArrayList<PhysicalContainerInstanceGooP> instances = new ArrayList<>();
    PersonalContainerGooP personalContainer;

    ContainerTemplateGooP(String name, ConfigurationSection section) {
        this.name = name;
        titleRaw = section.getString("title") != null ? section.getString("title") : name;

        // The position itself always belongs to the structure
        structure.add(new int[]{0, 0, 0});
        for (String offset : section.getStringList("structure")) {
            String[] xyz = offset.trim().split(" +");
            structure.add(new int[]{Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2])});
        }

        if (section.getBoolean("personal")) { personalContainer = new PersonalContainerGooP(this, section.getConfigurationSection("seens")); }

        ConfigurationSection placed = section.getConfigurationSection("instances");
        if (placed != null) {
            for (String id : placed.getKeys(false)) {
                instances.add(new PhysicalContainerInstanceGooP(this, Integer.parseInt(id), placed.getConfigurationSection(id), "templates." + name + ".instances." + id));
            }
        }
    }

    /** The title, with its &amp; colour codes. */
    public String getTitleRawNoID() { return titleRaw; }

    /** Reads the containers data file; with no file there are no containers. */
    public static void LoadContainers(File file) {
        loadedTemplates.clear();
        dataFile = file;
        data = YamlConfiguration.loadConfiguration(file);
        ConfigurationSection templates = data.getConfigurationSection("templates");
        if (templates == null) { return; }
        for (String name : templates.getKeys(false)) {
            loadedTemplates.add(new ContainerTemplateGooP(name, templates.getConfigurationSection(name)));
        }
    }

    static void SaveContainers() {
        try {
            data.save(dataFile);
        } catch (IOException e) {
            CLog("Could not save the containers data file: " + e.getMessage());
        }
    }

    /** Every placed instance, of every template, whose structure holds the block at that location. */
    public static ArrayList<PhysicalContainerInstanceGooP> InstancesOfInherentStructure(Location location) {
        ArrayList<PhysicalContainerInstanceGooP> found = new ArrayList<>();
        for (ContainerTemplateGooP template : loadedTemplates) {
            for (PhysicalContainerInstanceGooP instance : template.instances) {
                Location position = instance.getWorldPosition();
                if (position.getWorld() != location.getWorld()) { continue; }
                for (int[] offset : template.structure) {
                    if (position.getBlockX() + offset[0] == location.getBlockX()
                            && position.getBlockY() + offset[1] == location.getBlockY()
                            && position.getBlockZ() + offset[2] == location.getBlockZ()) {
                        found.add(instance);
                        break;
                    }
                }
            }
        }
        return found;
    }

    /** The personal container of the template of that name; null when there is none. */
    public static PersonalContainerGooP GetPersonalContainer(String name) {
        for (ContainerTemplateGooP template : loadedTemplates) {
            if (template.name.equals(name)) { return template.personalContainer; }
        }
        return null;
    }
}
