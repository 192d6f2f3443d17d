// Stand-in for kotlinx-coroutines' default Delay, NotificationHelper2.getDispatcherOrDefault's fallback.
package unnamed;

import kotlinx.coroutines.DefaultExecutorKt;

public final class DefaultDelay {
    public static final DelayElement INSTANCE = new DelayElement(DefaultExecutorKt.getDefaultDelay());

    private DefaultDelay() {
    }
}
