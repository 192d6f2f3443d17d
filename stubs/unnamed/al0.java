// Stand-in for kotlinx-coroutines' default Delay, NotificationHelper2.getDispatcherOrDefault's fallback.
package unnamed;

import kotlinx.coroutines.DefaultExecutorKt;

public final class al0 {
    public static final go0 a = new go0(DefaultExecutorKt.getDefaultDelay());

    private al0() {
    }
}
