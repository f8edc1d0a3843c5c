// Stand-in for Bukkit's BukkitScheduler: tasks wait for their tick, and the console server lets ticks pass.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
	private long tick;

	/**
	 * Returns no task id; Bukkit returns one as an int.
	 */
	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.computeIfAbsent(tick + delay, due -> new ArrayList<>()).add(task);
	}

	public void runTicks(long ticks) {
		long end = tick + ticks;
		while (!tasks.isEmpty() && tasks.firstKey() <= end) {
			tick = tasks.firstKey();
			for (Runnable task : tasks.pollFirstEntry().getValue()) task.run();
		}
		tick = end;
	}
}
