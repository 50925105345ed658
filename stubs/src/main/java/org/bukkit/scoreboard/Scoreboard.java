/* Stand-in for the Bukkit server API: a scoreboard and its objectives. */
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Scoreboard {
    private final Map<String, Objective> objectives = new LinkedHashMap<>();

    public Objective registerNewObjective(String name, String criteria) {
        Objective objective = new Objective(name);
        // Unlike Bukkit, which throws, a taken name here replaces the old objective.
        objectives.put(name, objective);
        return objective;
    }

    public Objective getObjective(String name) { return objectives.get(name); }

    public Set<Objective> getObjectives() { return new LinkedHashSet<>(objectives.values()); }
}
