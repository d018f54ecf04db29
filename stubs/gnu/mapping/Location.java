// Stand-in for the Scheme runtime's variable location, written for this app from what its files call.
package gnu.mapping;

public abstract class Location {
  /** The current value; an unbound location throws UnboundLocationException. */
  public abstract Object get();
}
