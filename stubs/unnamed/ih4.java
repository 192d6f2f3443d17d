// Stand-in for Kotlin string functions under bundled short names, called by NotificationHelper2.toCanonicalHost and createAlarmIntent.
package unnamed;

import kotlin.text.StringsKt;

public final class ih4 {
    private ih4() {
    }

    public static boolean d0(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    /** indexOf(char, startIndex, ignoreCase = false); mask bit 2 means startIndex takes its default 0. */
    public static int h0(CharSequence text, char c, int startIndex, int mask) {
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, false);
    }

    /** The text after the last delimiter, or the whole text when there is none. */
    public static String y0(String text, char delimiter) {
        return StringsKt.substringAfterLast(text, delimiter, text);
    }
}
