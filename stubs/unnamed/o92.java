// Stand-in for a bundled library's state holder, read by NotificationHelper2.getPrimaryJob/getSecondaryJob.
package unnamed;

public final class o92 {
    private volatile nw4 state;

    public o92(nw4 state) {
        this.state = state;
    }

    public nw4 m0() {
        return state;
    }
}
