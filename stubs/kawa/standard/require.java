// Stand-in for the Scheme runtime's module loading, written for this app from what its files call.
package kawa.standard;

import gnu.expr.ModuleInfo;

public class require {
  /** The module's single instance, so that its state lasts from one require to the next. */
  public static Object find(String className) {
    try {
      return ModuleInfo.instance(className);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("no module " + className, e);
    }
  }
}
