/* Stand-in for the Bukkit server API: an objective with a score per entry. */
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

public class Objective {
    private final String name;
    private final Map<String, Score> scores = new HashMap<>();

    Objective(String name) { this.name = name; }

    public String getName() { return name; }

    public Score getScore(String entry) { return scores.computeIfAbsent(entry, key -> new Score()); }
}
