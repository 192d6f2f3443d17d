// Stand-in for the gate CloseCoordinator registers its close listener with and releases.
package unnamed;

public interface CloseGate {
  boolean isRegistered();

  /** False when the gate refuses the registration. */
  boolean register(CloseSource source, TaggedAction action);

  void release();
}
