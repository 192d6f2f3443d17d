// Stand-in for a bundled media library's format, built by NotificationHelper2.getHardwareDecodingLevel: n is the sample MIME type.
package unnamed;

public final class re1 {
    public final String n;

    public re1(qe1 builder) {
        this.n = builder.m;
    }
}
