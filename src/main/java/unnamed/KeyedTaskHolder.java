/*
 * Bundles a coroutine scope with an event callback and a cancel callback; the pending-key set and
 * its lock object are static, so every holder shares them.
 */
package unnamed;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function1;

public final class KeyedTaskHolder {

  public final kotlinx.coroutines.CoroutineScope scope;
  public final Function1 onEvent;
  public final kotlin.jvm.functions.Function0 onCancel;

  public static final LinkedHashSet pendingKeys = new LinkedHashSet();
  public static final Object lock = new Object();

  public KeyedTaskHolder(kotlinx.coroutines.CoroutineScope scope, Function1 onEvent, kotlin.jvm.functions.Function0 onCancel) {
    this.scope = scope;
    this.onEvent = onEvent;
    this.onCancel = onCancel;
  }
}
