// Stand-in for a bundled media library's sniff failure for input with no declared brand, returned by NotificationHelper2.sniff.
package unnamed;

public final class fg0 implements vc4 {
    public static final fg0 y = new fg0();

    private fg0() {
    }
}
