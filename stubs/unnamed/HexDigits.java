// Stand-in for a bundled HTTP library's hex helpers, used by NotificationHelper2.toCanonicalHost and parseIpv6.
package unnamed;


public final class HexDigits {
    private HexDigits() {
    }

    /** The value of an ASCII hex digit, or -1. */
    public static int valueOf(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        return -1;
    }
}
