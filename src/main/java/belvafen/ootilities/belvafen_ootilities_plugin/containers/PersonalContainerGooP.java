package belvafen.ootilities.belvafen_ootilities_plugin.containers;

import belvafen.ootilities.belvafen_ootilities_plugin.misc.NameVariable;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;

/**
 * The personal (bag) container of a template. Each bag holds a code, under which its open
 * history is kept as "<when> <text>" entries.
 */
public class PersonalContainerGooP {

    final ContainerTemplateGooP parentTemplate;
    final ConfigurationSection seens;

    PersonalContainerGooP(ContainerTemplateGooP parentTemplate, ConfigurationSection seens) {
        this.parentTemplate = parentTemplate;
        this.seens = seens;
    }

    public ContainerTemplateGooP getParentTemplate() { return parentTemplate; }

    /** The open history of that code: when (as an OptimizedTimeFormat stores it), and the text shown. */
    public ArrayList<NameVariable> GetSeens(UUID code) {
        ArrayList<NameVariable> history = new ArrayList<>();
        if (seens == null) { return history; }
        for (String seen : seens.getStringList(code.toString())) {
            int space = seen.indexOf(' ');
            history.add(new NameVariable(seen.substring(0, space), seen.substring(space + 1)));
        }
        return history;
    }
}
