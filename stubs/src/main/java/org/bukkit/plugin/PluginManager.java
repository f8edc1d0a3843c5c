// Stand-in for Bukkit's PluginManager: hands each event to the @EventHandler methods that take it.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;

public class PluginManager {
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) if (method.isAnnotationPresent(EventHandler.class)) {
			method.setAccessible(true);
			handlers.put(method, listener);
		}
	}

	public void callEvent(Event event) {
		// Runs the handlers in registration order; Bukkit orders them by priority.
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
			try { handler.getKey().invoke(handler.getValue(), event); } catch (ReflectiveOperationException e) { e.printStackTrace(); }
		}
	}
}
