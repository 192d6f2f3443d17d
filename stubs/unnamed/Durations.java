// Stand-in for kotlin.time.Duration's functions on raw values, called by NotificationHelper2.toDurationOrZero. Java cannot name their mangled members, so they are looked up by name.
package unnamed;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import kotlin.time.Duration;

public final class Durations {

    private static final MethodHandle PLUS = find("plus-LRDsOJo", long.class, long.class, long.class);
    private static final MethodHandle IN_WHOLE_MILLISECONDS = find("getInWholeMilliseconds-impl", long.class, long.class);

    private Durations() {
    }

    /** The sum of two durations. */
    public static long plus(long duration, long other) {
        try {
            return (long) PLUS.invokeExact(duration, other);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /** The duration in whole milliseconds, rounded toward zero. */
    public static long inWholeMilliseconds(long duration) {
        try {
            return (long) IN_WHOLE_MILLISECONDS.invokeExact(duration);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static MethodHandle find(String name, Class<?> returnType, Class<?>... parameterTypes) {
        try {
            return MethodHandles.publicLookup().findStatic(Duration.class, name, MethodType.methodType(returnType, parameterTypes));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RuntimeException rethrow(Throwable t) {
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        return new IllegalStateException(t);
    }
}
