// Stand-in for a bundled media library's parsable byte array (big-endian reads from a position up to a limit), read by NotificationHelper2.sniff and readTimestampUs.
package unnamed;

public final class s83 {
    public byte[] a;
    private int position;
    private int limit;

    public s83(int limit) {
        this.a = new byte[limit];
        this.limit = limit;
    }

    /** Rewinds to 0 with the given limit, replacing the array when it is too small. */
    public void K(int limit) {
        if (a.length < limit) {
            a = new byte[limit];
        }
        position = 0;
        this.limit = limit;
    }

    public void M(int limit) {
        if (limit < 0 || limit > a.length) {
            throw new IllegalArgumentException("limit " + limit);
        }
        this.limit = limit;
    }

    public void N(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position);
        }
        this.position = position;
    }

    public void O(int bytes) {
        N(position + bytes);
    }

    /** Bytes left before the limit. */
    public int a() {
        return limit - position;
    }

    public int A() {
        return a[position++] & 255;
    }

    public int m() {
        return (A() << 24) | (A() << 16) | (A() << 8) | A();
    }

    public long C() {
        return m() & 0xFFFFFFFFL;
    }

    /** Reads an unsigned 64-bit value, which must fit a signed long. */
    public long u() {
        long value = (C() << 32) | C();
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + value);
        }
        return value;
    }

    public void k(byte[] buffer, int offset, int length) {
        System.arraycopy(a, position, buffer, offset, length);
        position += length;
    }
}
