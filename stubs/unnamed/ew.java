// Stand-in for a bundled I/O library's byte buffer, written by NotificationHelper2.toCanonicalHost.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public final class ew {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public void G(int b) {
        bytes.write(b);
    }

    /** Writes the value as lower-case hex digits without leading zeros. */
    public void I(long value) {
        byte[] digits = Long.toHexString(value).getBytes(StandardCharsets.US_ASCII);
        bytes.write(digits, 0, digits.length);
    }

    /** Reads all buffered bytes as UTF-8, emptying the buffer. */
    public String w() {
        String text = bytes.toString(StandardCharsets.UTF_8);
        bytes.reset();
        return text;
    }
}
