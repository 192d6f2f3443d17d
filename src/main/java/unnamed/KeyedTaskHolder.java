package unnamed;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function1;

public final class KeyedTaskHolder {

  public final TaskScope scope;
  public final Function1 onEvent;
  public final Invokable onCancel;

  /**
   * These are static, so the key set and lock are shared by every holder instance.
   */
  public static final LinkedHashSet pendingKeys = new LinkedHashSet();
  public static final Object lock = new Object();

  public KeyedTaskHolder(TaskScope scope, Function1 onEvent, Invokable onCancel) {
    this.scope = scope;
    this.onEvent = onEvent;
    this.onCancel = onCancel;
  }
}
