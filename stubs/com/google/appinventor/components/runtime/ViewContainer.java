// Part of the component runtime stand-in, written for this app: what components are built into.
package com.google.appinventor.components.runtime;

/** A screen or an arrangement, which shows the views of the components built into it. */
public interface ViewContainer {
  Form getForm();

  /** Shows the component's view where it belongs, and again after its Column or Row changes. */
  void place(ViewComponent component);
}
