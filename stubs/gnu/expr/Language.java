// Stand-in for the Scheme runtime's language setting, written for this app from what its files call.
package gnu.expr;

/** A language code can be evaluated in. Scheme is the only one here, so it is always the default. */
public class Language {
  public static void setDefaults(Language language) {
  }
}
