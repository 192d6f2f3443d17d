// Stand-in for a bundled library's null-safe equality, called by NotificationHelper2.removeEntry.
package unnamed;

import java.util.Objects;

public final class ch1 {
    private ch1() {
    }

    public static boolean r(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
