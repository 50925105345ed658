/* Stand-in for the Bukkit server API: a player who may or may not be online. */
package org.bukkit;

import java.util.UUID;

public class OfflinePlayer {
    private final String name;
    private final UUID id;
    private final boolean playedBefore;

    public OfflinePlayer(String name, UUID id, boolean playedBefore) {
        this.name = name;
        this.id = id;
        this.playedBefore = playedBefore;
    }

    public String getName() { return name; }

    public UUID getUniqueId() { return id; }

    public boolean hasPlayedBefore() { return playedBefore; }
}
