// Stand-in for the component runtime's button, written for this app from what its files call.
package com.google.appinventor.components.runtime;

import android.graphics.drawable.Drawable;

import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import java.io.IOException;
import java.io.InputStream;

/** A button; a tap raises its Click event. */
public class Button extends ViewComponent {
  public Button(ViewContainer container) {
    super(container, new android.widget.Button(container.getForm()));
    getView().setOnClickListener(view -> EventDispatcher.dispatchEvent(this, "Click"));
  }

  /** Shows the picture of that name from the app's assets as the button's face. */
  public void Image(String path) {
    try (InputStream in = getView().getContext().getAssets().open(path)) {
      getView().setBackground(Drawable.createFromStream(in, path));
    } catch (IOException e) {
      throw new YailRuntimeError("Cannot read the image " + path, "Image");
    }
  }
}
