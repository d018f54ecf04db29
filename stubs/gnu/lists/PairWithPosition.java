// Stand-in for the Scheme runtime's pair with a source position, written for this app from what its files call.
package gnu.lists;

/** A pair made by compiled code; this stand-in reports no source positions, so it keeps none. */
public class PairWithPosition extends Pair {
  private PairWithPosition(Object car, Object cdr) {
    super(car, cdr);
  }

  public static PairWithPosition make(Object car, Object cdr, String file, int position) {
    return new PairWithPosition(car, cdr);
  }
}
