// Stand-in for Kotlin's listOf(array) under a bundled short name, called by NotificationHelper2.createNotificationChannels.
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class q50 {
    private q50() {
    }

    public static <T> List<T> O(T[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
