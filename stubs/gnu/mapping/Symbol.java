// Stand-in for the Scheme runtime's symbol type, written for this app from what its files call.
package gnu.mapping;

/** A name; symbols are compared by identity, so the runtime hands out one instance per name. */
public abstract class Symbol {
  private final String name;

  protected Symbol(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return name;
  }
}
