// Stand-in for a bundled library's close call, used by NotificationHelper2.closeQuietly when a throwable is pending.
package unnamed;

public final class Closeables {
    private Closeables() {
    }

    public static void close(AutoCloseable closeable) throws Exception {
        if (closeable != null) {
            closeable.close();
        }
    }
}
