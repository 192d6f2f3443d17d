/*
 * Static helpers that always end by throwing: one rethrows any throwable unchecked, the others
 * report an unmatched when branch or code that should not be reached.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public abstract class Assertions {

    /** Rethrows a checked exception without declaring it. */
    public static void rethrow(Throwable thrown) {
        Assertions.<RuntimeException>sneakyThrow(thrown);
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unreachable() {
        throw new IllegalStateException("unreachable");
    }

    /**
     * The cast to T is erased, so the compiler treats the throwable as a RuntimeException while it
     * keeps its real type at run time.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
