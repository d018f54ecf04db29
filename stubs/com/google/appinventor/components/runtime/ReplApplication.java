// Stand-in for the component runtime's error reporting, written for this app from what its files call.
package com.google.appinventor.components.runtime;

import android.util.Log;

public class ReplApplication {
  /** Writes the error to the log. */
  public static void reportError(Throwable error) {
    Log.e("ReplApplication", "runtime error", error);
  }
}
