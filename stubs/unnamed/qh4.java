// Stand-in for Kotlin's startsWith under bundled short names, called by NotificationHelper2.toCanonicalHost and parseIpv6.
package unnamed;

import kotlin.text.StringsKt;

public final class qh4 {
    private qh4() {
    }

    public static boolean a0(int startIndex, String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, startIndex, ignoreCase);
    }

    public static boolean b0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
