/* Stand-in for the Bukkit server API: an online player, with the block that the host says they look at. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.FluidCollisionMode;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
    private final UUID id;
    private final boolean op;
    private final PlayerInventory inventory = new PlayerInventory();
    private Block target;

    public Player(String name, UUID id, boolean op) {
        super(name, false);
        this.id = id;
        this.op = op;
    }

    public UUID getUniqueId() { return id; }

    public boolean isOp() { return op; }

    public PlayerInventory getInventory() { return inventory; }

    public Block getTargetBlockExact(int maxDistance, FluidCollisionMode fluidCollisionMode) { return target; }

    public void setTargetBlock(Block target) { this.target = target; }
}
