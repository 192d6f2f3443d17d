/*
 * Holds mutable per-channel state: a key and handler fixed at construction, a replaceable callback
 * and initial state, a queue of pending items and a closed flag.
 */
package unnamed;

import java.util.ArrayDeque;

public final class ChannelState {

  public final Object key;
  public final StateHandler handler;
  public StateCallback callback;
  public StateValue initialState;
  public StateValue currentState;

  public final ArrayDeque pending;
  public boolean closed;

  public ChannelState(Object key, StateHandler handler, StateCallback callback, StateValue initialState) {
    this.key = key;
    this.handler = handler;
    this.callback = callback;
    this.initialState = initialState;
    this.pending = new ArrayDeque();
    // The current state starts at StateValue.DEFAULT whatever initialState is passed; the initial
    // state is kept separately.
    this.currentState = StateValue.DEFAULT;
  }
}
