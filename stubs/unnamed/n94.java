// Stand-in for Kotlin's setOf(element) under a bundled short name, called by NotificationHelper2.createWithDefaults.
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class n94 {
    private n94() {
    }

    public static <E> Set<E> T(E element) {
        return SetsKt.setOf(element);
    }
}
