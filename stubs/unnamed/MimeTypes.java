// Stand-in for a bundled media library's MIME type normalisation, called by NotificationHelper2.getHardwareDecodingLevel.
package unnamed;

import java.util.Locale;

public final class MimeTypes {
    private MimeTypes() {
    }

    public static String normalizeMimeType(String mimeType) {
        return mimeType == null ? null : mimeType.toLowerCase(Locale.ROOT);
    }
}
