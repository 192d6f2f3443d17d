// Stand-in for Kotlin's NameUtils: the characters not allowed in a JVM name suffix.
package unnamed;

import kotlin.text.Regex;

public final class NameSanitizer {
    public static final Regex INVALID_CHARACTERS = new Regex("[^\\p{L}\\p{Digit}]");
}
