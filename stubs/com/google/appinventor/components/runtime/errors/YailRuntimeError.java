// Stand-in for the component runtime's app error, written for this app from what its files call.
package com.google.appinventor.components.runtime.errors;

/** An error in what the app asked of the runtime; its type titles the alert that shows it. */
public class YailRuntimeError extends RuntimeException {
  private final String errorType;

  public YailRuntimeError(String message, String errorType) {
    super(message);
    this.errorType = errorType;
  }

  public String getErrorType() {
    return errorType;
  }
}
