// Stand-in for the Scheme runtime's string library, written for this app from what its files call.
package kawa.lib;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.lists.FString;

public class strings extends ModuleBody {
  /** string-append as a procedure, for Scheme's apply. */
  public static final ModuleMethod string$Mnappend = new ModuleMethod(new strings(), 1, "string-append", -4096);

  /** Joins the display forms of the values. */
  public static FString stringAppend(Object... values) {
    StringBuilder joined = new StringBuilder();
    for (Object value : values) {
      joined.append(value);
    }
    return new FString(joined);
  }

  @Override
  public Object applyN(ModuleMethod proc, Object[] args) {
    return stringAppend(args);
  }
}
