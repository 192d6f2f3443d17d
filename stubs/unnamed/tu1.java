// Stand-in for a bundled media library's sniff failure for a fragmentation mismatch, returned by NotificationHelper2.sniff: q when the file is fragmented, r when it is not.
package unnamed;

public final class tu1 implements vc4 {
    public static final tu1 q = new tu1(true);
    public static final tu1 r = new tu1(false);

    public final boolean fileIsFragmented;

    private tu1(boolean fileIsFragmented) {
        this.fileIsFragmented = fileIsFragmented;
    }
}
