// Stand-in for a bundled collections library's smeared hash, called by NotificationHelper2.removeEntry.
package unnamed;

public final class Hashing {
    private Hashing() {
    }

    /** Spreads the hash code (0 for null) so that its low bits pick buckets evenly. */
    public static int smear(Object key) {
        int hash = key == null ? 0 : key.hashCode();
        return 0x1b873593 * Integer.rotateLeft(hash * 0xcc9e2d51, 15);
    }
}
