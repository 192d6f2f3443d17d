// Stand-in for Kotlin's Long.toDuration under a bundled short name, called by NotificationHelper2.toDurationOrZero.
package unnamed;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class o95 {
    private o95() {
    }

    /** Returns the raw value of the kotlin.time.Duration. */
    public static long K(long value, hw0 unit) {
        return DurationKt.toDuration(value, DurationUnit.valueOf(unit.name()));
    }
}
