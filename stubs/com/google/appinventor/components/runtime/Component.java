// Stand-in for the component runtime's component type, written for this app from what its files call.
package com.google.appinventor.components.runtime;

/** A part of a screen; its events go to the screen that handles them. */
public interface Component {
  HandlesEventDispatching getDispatchDelegate();
}
