// Stand-in for a bundled media library's sniff failure for an atom smaller than its header, returned by NotificationHelper2.sniff.
package unnamed;

public final class AtomSizeTooSmallSniffFailure implements SniffFailure {
    public final int atomType;
    public final int headerSize;
    public final long atomSize;

    public AtomSizeTooSmallSniffFailure(int atomType, int headerSize, long atomSize) {
        this.atomType = atomType;
        this.headerSize = headerSize;
        this.atomSize = atomSize;
    }
}
