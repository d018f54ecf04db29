// Stand-in for the Scheme runtime's per-thread variable, written for this app from what its files call.
package gnu.mapping;

/** A dynamic variable. Nothing in this app binds one, so each reads as unbound. */
public class ThreadLocation extends Location {
  private final Symbol name;

  private ThreadLocation(Symbol name) {
    this.name = name;
  }

  public static ThreadLocation getInstance(Symbol name, Object property) {
    return new ThreadLocation(name);
  }

  @Override
  public Object get() {
    throw new UnboundLocationException(name);
  }
}
