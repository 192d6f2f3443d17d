// Stand-in for a bundled library's argument-check failure, called by NotificationHelper2.checkArgument, checkNotEmpty and newHashStorage.
package unnamed;

public final class lx {
    private lx() {
    }

    public static void h(String message) {
        throw new IllegalArgumentException(message);
    }
}
