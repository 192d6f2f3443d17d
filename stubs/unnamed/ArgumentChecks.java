// Stand-in for a bundled library's argument-check failure, called by NotificationHelper2.checkArgument, checkNotEmpty and newHashStorage.
package unnamed;

public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
