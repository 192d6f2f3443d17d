// Stand-in for the coded error CloseCoordinator reports (11: the gate refused the registration); not Expo's.
package unnamed;

public final class CodedException extends Exception {

  public final int code;

  public CodedException(int code) {
    super("Error code " + code);
    this.code = code;
  }
}
