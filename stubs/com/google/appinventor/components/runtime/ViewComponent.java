// Part of the component runtime stand-in, written for this app: a component shown as an Android view.
package com.google.appinventor.components.runtime;

import android.view.View;

public abstract class ViewComponent implements Component {
  private final ViewContainer container;
  private final View view;
  /** The component's cell in a TableArrangement; -1 until set. */
  int column = -1;
  int row = -1;

  protected ViewComponent(ViewContainer container, View view) {
    this.container = container;
    this.view = view;
    container.place(this);
  }

  public View getView() {
    return view;
  }

  @Override
  public HandlesEventDispatching getDispatchDelegate() {
    return container.getForm();
  }

  public void Column(int column) {
    this.column = column;
    container.place(this);
  }

  public void Row(int row) {
    this.row = row;
    container.place(this);
  }
}
