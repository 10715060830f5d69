// Stand-in for the Bukkit API, not the real library: only what the MoreWeapons plug-in and its host need.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Runs delayed tasks on the tick thread as server ticks pass.
 */
public class BukkitScheduler {

    private record Task(long dueTick, Runnable runnable) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    /**
     * Returns no task id, unlike Bukkit, which returns one.
     */
    public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(currentTick + delay, task));
    }

    /**
     * Lets the given number of ticks pass, running each task in the tick it falls due.
     */
    public void passTicks(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.dueTick() <= currentTick) {
                    tasks.remove(task);
                    task.runnable().run();
                }
            }
        }
    }
}
