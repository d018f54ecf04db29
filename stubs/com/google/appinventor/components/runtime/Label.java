// Stand-in for the component runtime's label, written for this app from what its files call.
package com.google.appinventor.components.runtime;

import android.widget.TextView;

public class Label extends ViewComponent {
  public Label(ViewContainer container) {
    super(container, new TextView(container.getForm()));
  }

  public void Text(String text) {
    ((TextView) getView()).setText(text);
  }
}
