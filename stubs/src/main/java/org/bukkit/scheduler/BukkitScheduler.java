/* Stand-in for the Bukkit server API: tasks that run on a later server tick. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> waiting = new ArrayList<>();
    private int lastId;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        waiting.add(new Task(task, Math.max(delay, 1)));
        return ++lastId;
    }

    /** One tick: runs, in the order they were scheduled, the tasks whose delay is up. */
    public void tick() {
        List<Task> due = new ArrayList<>();
        for (Task task : waiting) {
            if (--task.ticksLeft == 0) { due.add(task); }
        }
        waiting.removeAll(due);
        for (Task task : due) { task.runnable.run(); }
    }

    public void clear() { waiting.clear(); }

    private static final class Task {
        final Runnable runnable;
        long ticksLeft;

        Task(Runnable runnable, long ticksLeft) {
            this.runnable = runnable;
            this.ticksLeft = ticksLeft;
        }
    }
}
