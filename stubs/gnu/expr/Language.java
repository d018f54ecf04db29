// Stand-in for the Scheme runtime's language setting, written for this app from what its files call.
package gnu.expr;

/** A language code can be evaluated in; only Scheme exists here. */
public class Language {
  private static Language defaults;

  public static void setDefaults(Language language) {
    defaults = language;
  }
}
