// Stand-in for a bundled collections library's immutable list, whose builder NotificationHelper2.getHardwareDecodingLevel asks for.
package unnamed;

public final class wt1 {
    private wt1() {
    }

    public static tt1 r() {
        return new tt1();
    }
}
