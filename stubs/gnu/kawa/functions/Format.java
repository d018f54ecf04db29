// Stand-in for the Scheme runtime's format, written for this app from what its files call.
package gnu.kawa.functions;

import java.util.Arrays;

/** Formats with ~A directives, each replaced by the display form of the next argument. */
public class Format {
  /** The format string comes first among the values. The leading number is 0 in every call here. */
  public static String formatToString(int column, Object... formatAndArgs) {
    return formatToString(column, (String) formatAndArgs[0], Arrays.copyOfRange(formatAndArgs, 1, formatAndArgs.length));
  }

  public static String formatToString(int column, String format, Object... args) {
    StringBuilder out = new StringBuilder();
    int next = 0;
    for (int i = 0; i < format.length(); i++) {
      if (format.startsWith("~A", i) || format.startsWith("~a", i)) {
        out.append(args[next++]);
        i++;
      } else {
        out.append(format.charAt(i));
      }
    }
    return out.toString();
  }
}
