// Stand-in for Kotlin's COROUTINE_SUSPENDED marker, compared by NotificationHelper2.delay.
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ac0 {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private ac0() {
    }
}
