// Stand-in for the component runtime's event dispatcher, written for this app from what its files call.
package com.google.appinventor.components.runtime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/** Sends a component's events to its screen, once for each name registered there for the event. */
public class EventDispatcher {
  /** For each screen: event name to the component names registered for it. */
  private static final Map<HandlesEventDispatching, Map<String, Set<String>>> registrations = new WeakHashMap<>();

  public static synchronized void registerEventForDelegation(HandlesEventDispatching screen, String componentName, String eventName) {
    registrations.computeIfAbsent(screen, s -> new HashMap<>())
        .computeIfAbsent(eventName, e -> new HashSet<>()).add(componentName);
  }

  public static synchronized void unregisterEventForDelegation(HandlesEventDispatching screen, String componentName, String eventName) {
    registrations.getOrDefault(screen, Map.of()).getOrDefault(eventName, new HashSet<>()).remove(componentName);
  }

  /** Raises the event; true when some handler ran. */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    HandlesEventDispatching screen = component.getDispatchDelegate();
    Set<String> names;
    synchronized (EventDispatcher.class) {
      names = new HashSet<>(registrations.getOrDefault(screen, Map.of()).getOrDefault(eventName, Set.of()));
    }
    boolean handled = false;
    for (String componentName : names) {
      handled |= screen.dispatchEvent(component, componentName, eventName, args);
    }
    return handled;
  }

  /** The name a handler is bound under: component and event joined by a dollar sign. */
  public static String makeFullEventName(String componentName, String eventName) {
    return componentName + "$" + eventName;
  }
}
