// Stand-in for a bundled media library's extractor input (peeks ahead through the bytes), read by NotificationHelper2.sniff. Backed by a byte array of known length.
package unnamed;

import java.io.EOFException;
import java.io.UncheckedIOException;

public final class ExtractorInput {
    private final byte[] data;
    private int peekPosition;

    public ExtractorInput(byte[] data) {
        this.data = data;
    }

    public long getLength() {
        return data.length;
    }

    public long getPeekPosition() {
        return peekPosition;
    }

    /**
     * Copies the next length bytes and moves past them. Returns false only when allowed and the
     * input had already ended; a partial read throws.
     */
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        if (allowEndOfInput && peekPosition == data.length && length > 0) {
            return false;
        }
        advancePeekPosition(length);
        System.arraycopy(data, peekPosition - length, target, offset, length);
        return true;
    }

    public void peekFully(byte[] target, int offset, int length) {
        peekFully(target, offset, length, false);
    }

    public void advancePeekPosition(int length) {
        if (length > data.length - peekPosition) {
            throw new UncheckedIOException(new EOFException());
        }
        peekPosition += length;
    }
}
