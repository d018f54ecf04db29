// Stand-in for the Scheme runtime's unbound-variable error, written for this app from what its files call.
package gnu.mapping;

public class UnboundLocationException extends RuntimeException {
  private final Object location;
  private String position = "";

  public UnboundLocationException(Object location) {
    this.location = location;
  }

  /** Records the source position the error is reported at. */
  public void setLine(String file, int line, int column) {
    position = file + ":" + line + ":" + column + ": ";
  }

  @Override
  public String getMessage() {
    return position + "unbound location " + location;
  }
}
