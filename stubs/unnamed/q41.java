// Stand-in for a bundled media library's extractor input (peeks ahead through the bytes), read by NotificationHelper2.sniff. Backed by a byte array of known length.
package unnamed;

import java.io.EOFException;
import java.io.UncheckedIOException;

public final class q41 {
    private final byte[] data;
    private int peekPosition;

    public q41(byte[] data) {
        this.data = data;
    }

    public long getLength() {
        return data.length;
    }

    public long k() {
        return peekPosition;
    }

    /**
     * Copies the next length bytes and moves past them. Returns false only when allowed and the
     * input had already ended; a partial read throws.
     */
    public boolean j(byte[] target, int offset, int length, boolean allowEndOfInput) {
        if (allowEndOfInput && peekPosition == data.length && length > 0) {
            return false;
        }
        l(length);
        System.arraycopy(data, peekPosition - length, target, offset, length);
        return true;
    }

    public void A(byte[] target, int offset, int length) {
        j(target, offset, length, false);
    }

    public void l(int length) {
        if (length > data.length - peekPosition) {
            throw new UncheckedIOException(new EOFException());
        }
        peekPosition += length;
    }
}
