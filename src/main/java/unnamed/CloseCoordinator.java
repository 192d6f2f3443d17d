/*
 * Decides, under the instance lock, whether a close listener must be registered with a gate or the
 * gate released, and returns any failure as a Throwable instead of throwing it.
 */
package unnamed;

public final class CloseCoordinator {

  public final CloseGate gate;
  public CloseSource source;
  public TaggedAction listener;

  public CloseSource current;
  public boolean started;
  public boolean closed;
  public boolean finished;
  public boolean enabled;

  public CloseCoordinator(CloseSource source, CloseGate gate, boolean enabled) {
    this.gate = gate;
    this.source = source;
    this.enabled = enabled;
    this.current = source;
  }

  public final synchronized Throwable checkCloseError() {
    // Active requires all four flags at once: started, enabled, not closed and not finished.
    boolean active = !this.closed && this.started && !this.finished && this.enabled;
    final boolean needRegister = !this.gate.isRegistered() && active;
    if (needRegister && this.listener != null) {
      final TaggedAction listener = this.listener;
      try {
        // A false return from register is reported as CodedException(11); the stored listener is
        // wrapped in a TaggedAction tagged 13.
        if (!this.gate.register(this.source, new TaggedAction(13, listener))) return new CodedException(11);
      } catch (Throwable error) {
        return error;
      }
      return null;
    }
    // Reached when no registration happens: only an inactive coordinator releases the gate, while
    // an active one with an already registered gate or no listener leaves it untouched.
    if (!active) this.gate.release();
    return null;
  }

}
