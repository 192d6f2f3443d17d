// Stand-in for a bundled media library's format builder, filled by NotificationHelper2.getHardwareDecodingLevel.
package unnamed;

public final class FormatBuilder {
    public String sampleMimeType;
}
