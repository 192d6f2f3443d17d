// Stand-in for a bundled library's state holding two jobs, read by NotificationHelper2.getPrimaryJob (p) and getSecondaryJob (q).
package unnamed;

public final class nc1 extends nw4 {
    public final jb4 p;
    public final jb4 q;

    public nc1(jb4 p, jb4 q) {
        this.p = p;
        this.q = q;
    }
}
