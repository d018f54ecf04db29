// Stand-in for the Scheme runtime's port library, written for this app from what its files call.
package kawa.lib;

/** The current output port is the process's standard output. */
public class ports {
  public static void display(Object value) {
    System.out.print(value);
  }

  public static void forceOutput() {
    System.out.flush();
  }
}
