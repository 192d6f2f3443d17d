// Stand-in for Kotlin's Continuation.intercepted under a bundled short name, called by NotificationHelper2.delay.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class q65 {
    private q65() {
    }

    public static Continuation<Object> s(Continuation<Object> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
