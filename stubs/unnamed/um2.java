// Stand-in for a bundled media library's decoder query failure, caught by NotificationHelper2.getHardwareDecodingLevel.
package unnamed;

public final class um2 extends Exception {
    um2(Throwable cause) {
        super("Failed to query underlying media codecs", cause);
    }
}
