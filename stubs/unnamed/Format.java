// Stand-in for a bundled media library's format, built by NotificationHelper2.getHardwareDecodingLevel.
package unnamed;

public final class Format {
    public final String sampleMimeType;

    public Format(FormatBuilder builder) {
        this.sampleMimeType = builder.sampleMimeType;
    }
}
