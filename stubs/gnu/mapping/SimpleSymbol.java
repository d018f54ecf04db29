// Stand-in for the Scheme runtime's interned symbol, written for this app from what its files call.
package gnu.mapping;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SimpleSymbol extends Symbol {
  private static final Map<String, SimpleSymbol> interned = new ConcurrentHashMap<>();

  public SimpleSymbol(String name) {
    super(name);
  }

  /** Returns the one symbol of this name: the first one resolved, which later ones give way to. */
  public Object readResolve() {
    return interned.computeIfAbsent(getName(), name -> this);
  }
}
