// Stand-in for Kotlin's Throwable.addSuppressed under a bundled short name, called by NotificationHelper2.closeQuietly. Kotlin's version probes android.os.Build.VERSION, whose failed static init on the plain JVM then breaks later Robolectric tests in the same JVM, so the same rule is written out here.
package unnamed;

public final class Throwables {
    private Throwables() {
    }

    /** Adds suppressed to primary's suppressed list, unless they are the same throwable. */
    public static void addSuppressed(Throwable primary, Throwable suppressed) {
        if (primary != suppressed) {
            primary.addSuppressed(suppressed);
        }
    }
}
