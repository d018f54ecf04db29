// Stand-in for the component runtime's event handler type, written for this app from what its files call.
package com.google.appinventor.components.runtime;

public interface HandlesEventDispatching {
  /** Runs the handler for a component's event, registered under componentName; true when it ran. */
  boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);
}
