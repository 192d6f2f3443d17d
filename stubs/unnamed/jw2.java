// Stand-in for a bundled media library's MIME type normalisation, called by NotificationHelper2.getHardwareDecodingLevel.
package unnamed;

import java.util.Locale;

public final class jw2 {
    private jw2() {
    }

    public static String n(String mimeType) {
        return mimeType == null ? null : mimeType.toLowerCase(Locale.ROOT);
    }
}
