// Stand-in for a bundled media library's sniff failure for a fragmentation mismatch, returned by NotificationHelper2.sniff.
package unnamed;

public final class IncorrectFragmentationSniffFailure implements SniffFailure {
    public static final IncorrectFragmentationSniffFailure FILE_FRAGMENTED = new IncorrectFragmentationSniffFailure(true);
    public static final IncorrectFragmentationSniffFailure FILE_NOT_FRAGMENTED = new IncorrectFragmentationSniffFailure(false);

    public final boolean fileIsFragmented;

    private IncorrectFragmentationSniffFailure(boolean fileIsFragmented) {
        this.fileIsFragmented = fileIsFragmented;
    }
}
