// Stand-in for a bundled library's close call, used by NotificationHelper2.closeQuietly when a throwable is pending.
package unnamed;

public final class be3 {
    private be3() {
    }

    public static void w(AutoCloseable closeable) throws Exception {
        if (closeable != null) {
            closeable.close();
        }
    }
}
