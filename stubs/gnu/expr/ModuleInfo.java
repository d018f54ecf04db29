// Stand-in for the Scheme runtime's module registry, written for this app from what its files call.
package gnu.expr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the instance of each module class, so that a module required again is the same object. */
public class ModuleInfo {
  private static final Map<String, Object> instances = new ConcurrentHashMap<>();

  public static void register(Object module) {
    instances.put(module.getClass().getName(), module);
  }

  /** The registered instance of the named module class, made and registered on first use. */
  public static synchronized Object instance(String className) throws ReflectiveOperationException {
    if (!instances.containsKey(className)) {
      register(Class.forName(className).getConstructor().newInstance());
    }
    return instances.get(className);
  }
}
