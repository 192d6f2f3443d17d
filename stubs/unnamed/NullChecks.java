// Stand-in for a bundled library's null-check failure, called by NotificationHelper2.checkNotNull and checkNotNullMessage.
package unnamed;

public final class NullChecks {
    private NullChecks() {
    }

    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
