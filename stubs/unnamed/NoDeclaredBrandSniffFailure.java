// Stand-in for a bundled media library's sniff failure for input with no declared brand, returned by NotificationHelper2.sniff.
package unnamed;

public final class NoDeclaredBrandSniffFailure implements SniffFailure {
    public static final NoDeclaredBrandSniffFailure INSTANCE = new NoDeclaredBrandSniffFailure();

    private NoDeclaredBrandSniffFailure() {
    }
}
