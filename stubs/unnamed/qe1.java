// Stand-in for a bundled media library's format builder, filled by NotificationHelper2.getHardwareDecodingLevel: m is the sample MIME type.
package unnamed;

public final class qe1 {
    public String m;
}
