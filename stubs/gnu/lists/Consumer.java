// Stand-in for the Scheme runtime's output sink, written for this app from what its files call.
package gnu.lists;

public interface Consumer {
  void writeObject(Object value);
}
