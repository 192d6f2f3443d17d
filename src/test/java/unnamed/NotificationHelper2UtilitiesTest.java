/*
 * Checks NotificationHelper2's standalone utilities on the plain JVM: UTF-8 validation,
 * lightness-to-grey conversion, MP4 file-type sniffing, a timestamp reader, a packed hash table,
 * precondition messages, host canonicalisation and several small conversions. Small builders at
 * the top assemble raw inputs. bytes writes unsigned values, fourcc and atom lay out big-endian
 * atoms, and input joins atoms into one ExtractorInput. Each test feeds crafted input to one
 * helper and asserts the exact result, failure object or exception message.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static unnamed.NotificationHelper2.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;
import org.junit.Test;

/** NotificationHelper2's utility functions on the plain JVM. */
public class NotificationHelper2UtilitiesTest {

    /**
     * Each int is cast to byte, so hex values above 127 can be written as they appear in a byte
     * stream.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /**
     * Reads the four ASCII characters as one big-endian int, the form the sniffer compares atom
     * types and brands in.
     */
    private static int fourcc(String type) {
        return ByteBuffer.wrap(type.getBytes(StandardCharsets.US_ASCII)).getInt();
    }

    /** An atom whose body is the given four-character codes. */
    private static byte[] atom(String type, String... body) {
        // Layout is a 4-byte size that counts the header too, a 4-byte type, then one 4-byte code
        // per body part; for example "ftyp" with two parts is 8 + 8 = 16 bytes.
        ByteBuffer out = ByteBuffer.allocate(8 + 4 * body.length).putInt(8 + 4 * body.length).putInt(fourcc(type));
        for (String part : body) {
            out.putInt(fourcc(part));
        }
        return out.array();
    }

    /**
     * Atoms are concatenated in argument order, so the sniffer meets them in that order.
     */
    private static ExtractorInput input(byte[]... atoms) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] atom : atoms) {
            out.writeBytes(atom);
        }
        return new ExtractorInput(out.toByteArray());
    }

    /**
     * Multiplies, rotates left by 15 and multiplies again; the removal test searches for keys
     * whose result has its low three bits zero, so that every chosen key lands in bucket 0 of an
     * 8-slot table.
     */
    private static int smear(int hash) {
        return 0x1b873593 * Integer.rotateLeft(hash * 0xcc9e2d51, 15);
    }

    @Test
    public void findInvalidUtf8IndexAcceptsRejectsAndPacksATruncatedTail() {
        // Mixes 1-, 2-, 3- and 4-byte encodings; fully valid input yields 0.
        byte[] text = "añ€😀".getBytes(StandardCharsets.UTF_8);
        assertEquals(0, findInvalidUtf8Index(text, 0, text.length));
        // An overlong two-byte form and an encoded surrogate are both rejected with -1.
        assertEquals(-1, findInvalidUtf8Index(bytes(0xC0, 0x80), 0, 2));
        assertEquals(-1, findInvalidUtf8Index(bytes(0xED, 0xA0, 0x80), 0, 3));
        // A sequence cut off at the end is reported by packing its bytes: a lone 0xC3 returns that
        // byte sign-extended, and E2 82 returns the first byte XOR the second shifted left by 8.
        assertEquals((byte) 0xC3, findInvalidUtf8Index(bytes('a', 0xC3), 0, 2));
        assertEquals((byte) 0xE2 ^ ((byte) 0x82 << 8), findInvalidUtf8Index(bytes(0xE2, 0x82), 0, 2));
    }

    @Test
    public void lStarToArgbGivesTheGreyWhoseLuminanceMatches() {
        // L* 50 maps to grey 0x77 in every channel, and that channel's luminance comes out near
        // 18.42, as the next assertion shows.
        assertEquals(0xFF777777, lStarToArgb(50f));
        assertEquals(18.42f, channelToLuminance(0x77), 0.1f);
        // Very low lightness rounds to opaque black, and 99.5 gives -1, which as ARGB is
        // 0xFFFFFFFF, opaque white.
        assertEquals(0xFF000000, lStarToArgb(0.5f));
        assertEquals(-1, lStarToArgb(99.5f));
    }

    @Test
    public void sniffAcceptsAFileTypeWithAKnownBrand() {
        // A null result means the file was accepted. The ftyp body holds the major brand, the
        // minor version ("0000") and then the compatible brands, so the second input passes on its
        // compatible mp42 despite an unknown major brand.
        assertNull(sniff(input(atom("ftyp", "isom", "0000"), atom("moov")), false, false));
        assertNull(sniff(input(atom("ftyp", "abcd", "0000", "mp42"), atom("moov")), false, false));
        assertTrue(isKnownBoxType(fourcc("3gp7"), false));
    }

    @Test
    public void sniffReportsFragmentationMismatchesBothWays() {
        // A moof atom in a file expected to be unfragmented gives FILE_FRAGMENTED, and a missing
        // moof when fragmentation is expected gives FILE_NOT_FRAGMENTED.
        assertSame(IncorrectFragmentationSniffFailure.FILE_FRAGMENTED, sniff(input(atom("ftyp", "isom", "0000"), atom("moov"), atom("moof")), false, false));
        assertSame(IncorrectFragmentationSniffFailure.FILE_NOT_FRAGMENTED, sniff(input(atom("ftyp", "isom", "0000"), atom("moov")), true, false));
    }

    @Test
    public void sniffRejectsUnknownBrandsMissingBrandsAndShortAtoms() {
        // The failure carries the major brand and the compatible brands, but not the minor-version
        // word between them.
        UnsupportedBrandsSniffFailure brands = (UnsupportedBrandsSniffFailure) sniff(input(atom("ftyp", "heic", "0000", "abcd"), atom("moov")), false, false);
        assertEquals(fourcc("heic"), brands.majorBrand);
        assertArrayEquals(new int[]{fourcc("abcd")}, brands.compatibleBrands);
        // With the third argument true, a heic major brand with no compatible brands is accepted.
        assertNull(sniff(input(atom("ftyp", "heic", "0000"), atom("moov")), false, true));
        // With no ftyp atom at all, the failure is the shared NoDeclaredBrand instance.
        assertSame(NoDeclaredBrandSniffFailure.INSTANCE, sniff(input(atom("free")), false, false));
        // A declared size of 4 is smaller than the 8-byte header itself, and the failure records
        // both the atom's type and that size.
        AtomSizeTooSmallSniffFailure tooSmall = (AtomSizeTooSmallSniffFailure) sniff(input(bytes(0, 0, 0, 4, 'm', 'o', 'o', 'v')), false, false);
        assertEquals(fourcc("moov"), tooSmall.atomType);
        assertEquals(4, tooSmall.atomSize);
    }

    @Test
    public void sniffReadsA64BitAtomSize() {
        // A size field of 1 means the eight bytes after the type hold a 64-bit size, here 20: 16
        // header bytes plus 4 body bytes skipped before ftyp is reached.
        byte[] large = bytes(0, 0, 0, 1, 'f', 'r', 'e', 'e', 0, 0, 0, 0, 0, 0, 0, 20, 1, 2, 3, 4);
        assertNull(sniff(input(large, atom("ftyp", "isom", "0000"), atom("moov")), false, false));
    }

    @Test
    public void readTimestampUsReadsThe33BitClockAtTheOffset() {
        // Three filler bytes precede the packet so the offset argument is exercised. The third
        // argument decides the outcome: 0x100 yields 0x2468ACF1, and 0x101 yields Long.MIN_VALUE +
        // 1 instead.
        byte[] packet = bytes(9, 9, 9, 0x47, 0x41, 0x00, 0x30, 7, 0x10, 0x12, 0x34, 0x56, 0x78, 0x80, 0);
        // The reader's backing array is sized to the packet and filled directly, so reading starts
        // at index 0 of these bytes.
        ParsableByteArray reader = new ParsableByteArray(packet.length);
        System.arraycopy(packet, 0, reader.data, 0, packet.length);
        assertEquals(0x2468ACF1L, readTimestampUs(reader, 3, 0x100));
        assertEquals(Long.MIN_VALUE + 1, readTimestampUs(reader, 3, 0x101));
    }

    @Test
    public void removeEntryUnlinksFromAnywhereInTheChain() {
        int mask = 7;
        Object table = newHashStorage(8);
        Object[] keys = new Object[3];
        int[] entries = new int[3];
        // Collects the first three integers that hash into bucket 0. Each new entry is linked in
        // front of the current head, and the bucket then points at it by its index plus one, where
        // 0 means empty. The resulting chain is keys[2], then keys[1], then keys[0].
        for (int k = 0, n = 0; n < 3; k++) {
            int hash = smear(k);
            if ((hash & mask) == 0) {
                keys[n] = k;
                // maskedMerge keeps the hash bits above the mask and stores the previous head in
                // the low bits, which is how each entry points to the next one.
                entries[n] = maskedMerge(hash, readArrayEntry(0, table), mask);
                writeArrayEntry(0, ++n, table);
            }
        }
        // When a values array is passed, the stored value must match as well; "v" is not "b", so
        // nothing is removed and the call reports -1.
        assertEquals(-1, removeEntry(keys[1], "v", mask, table, entries, keys, new Object[]{"a", "b", "c"}));
        // Unlinking from the middle returns the removed index, 1, and a repeat finds nothing.
        assertEquals(1, removeEntry(keys[1], null, mask, table, entries, keys, null));
        assertEquals(-1, removeEntry(keys[1], null, mask, table, entries, keys, null));
        // Removing the tail and then the head returns their indices 0 and 2, leaving bucket 0
        // empty again.
        assertEquals(0, removeEntry(keys[0], null, mask, table, entries, keys, null));
        assertEquals(2, removeEntry(keys[2], null, mask, table, entries, keys, null));
        assertEquals(0, readArrayEntry(0, table));
    }

    @Test
    public void newHashStorageSizesTheTableAndStoresUnsigned() {
        // 40000 is above the signed 16-bit range yet reads back unchanged, so the values are
        // stored unsigned; a requested size of 12 is rejected.
        Object table = newHashStorage(512);
        writeArrayEntry(3, 40000, table);
        assertEquals(40000, readArrayEntry(3, table));
        assertThrows(IllegalArgumentException.class, () -> newHashStorage(12));
    }

    @Test
    public void indexChecksFillTheirMessages() {
        assertEquals("index (3) must be less than size (3)",
                assertThrows(IndexOutOfBoundsException.class, () -> checkIndex(3, 3)).getMessage());
        assertEquals("index (-1) must not be negative",
                assertThrows(IndexOutOfBoundsException.class, () -> checkIndex(-1, 5)).getMessage());
        assertEquals("end index (2) must not be less than start index (3)",
                assertThrows(IndexOutOfBoundsException.class, () -> checkRangeIndices(3, 2, 5)).getMessage());
        // Unlike the check functions, badPositionIndex returns the formatted message instead of
        // throwing it.
        assertEquals("end index (6) must not be greater than size (5)", badPositionIndex(6, 5, "end index"));
    }

    @Test
    public void argumentNullAndStateChecksThrowWithTheirMessages() {
        assertEquals("null reference", assertThrows(NullPointerException.class, () -> checkNotNull(null)).getMessage());
        assertEquals("no id", assertThrows(NullPointerException.class, () -> checkNotNullMessage(null, "no id")).getMessage());
        assertEquals("bad", assertThrows(IllegalArgumentException.class, () -> checkArgument("bad", false)).getMessage());
        assertEquals("Given String is empty or null", assertThrows(IllegalArgumentException.class, () -> checkNotEmpty("")).getMessage());
        assertEquals("closed", assertThrows(IllegalStateException.class, () -> checkCondition("closed", false)).getMessage());
        // A true condition returns normally without throwing.
        checkCondition("open", true);
    }

    @Test
    public void toCanonicalHostShortensIpv6AndLowersNames() {
        // Brackets are stripped, hex digits are lowercased and the run of five zero groups
        // collapses to "::".
        assertEquals("2001:db8::1", toCanonicalHost("[2001:DB8:0:0:0:0:0:1]"));
        // Two zero runs of equal length exist, and only the first one is compressed.
        assertEquals("1::2:0:0:3:4", toCanonicalHost("1:0:0:2:0:0:3:4"));
        // An IPv4-mapped IPv6 address comes back as a dotted quad.
        assertEquals("1.2.3.4", toCanonicalHost("::ffff:1.2.3.4"));
        assertEquals("example.com", toCanonicalHost("Example.COM"));
    }

    @Test
    public void toCanonicalHostRejectsMalformedHosts() {
        // Two "::" sequences, a five-digit group and a '#' character each make the host invalid,
        // which is reported as null.
        assertNull(toCanonicalHost("1::2::3"));
        assertNull(toCanonicalHost("12345::1"));
        assertNull(toCanonicalHost("a#b"));
    }

    @Test
    public void closeQuietlyClosesOrAddsTheFailureAsSuppressed() {
        boolean[] closed = {false};
        // With nothing pending, a close that succeeds simply returns.
        closeQuietly(() -> closed[0] = true, null);
        assertTrue(closed[0]);
        IOException failure = new IOException();
        Throwable pending = new RuntimeException();
        // When a throwable is already pending, the close failure is attached to it as suppressed
        // and not thrown; with null pending, it is rethrown as itself.
        closeQuietly(() -> {
            throw failure;
        }, pending);
        assertArrayEquals(new Throwable[]{failure}, pending.getSuppressed());
        assertSame(failure, assertThrows(IOException.class, () -> closeQuietly(() -> {
            throw failure;
        }, null)));
    }

    @Test
    public void toByteArrayCopiesTheRemainingBytesOnly() {
        ByteBuffer buffer = ByteBuffer.wrap(bytes(1, 2, 3, 4));
        buffer.position(1);
        // Only the bytes between position and limit are copied, and the buffer's position is left
        // where it was.
        assertArrayEquals(bytes(2, 3, 4), toByteArray(buffer));
        assertEquals(1, buffer.position());
    }

    @Test
    public void toDurationOrZeroRoundsUpToWholeMilliseconds() {
        // 1500 µs rounds up to 2 ms, an exact 3 ms stays 3, and a negative duration clamps to 0.
        assertEquals(2, toDurationOrZero(DurationKt.toDuration(1500, DurationUnit.MICROSECONDS)));
        assertEquals(3, toDurationOrZero(DurationKt.toDuration(3, DurationUnit.MILLISECONDS)));
        assertEquals(0, toDurationOrZero(DurationKt.toDuration(-5, DurationUnit.SECONDS)));
    }

    @Test
    public void createEnumListListsTheConstantsInOrder() {
        // TimeUnit has seven constants, NANOSECONDS through DAYS, so SECONDS sits at index 3 and
        // DAYS at index 6.
        EnumEntryList units = createEnumList(TimeUnit.values());
        assertEquals(7, units.size());
        assertSame(TimeUnit.SECONDS, units.get(3));
        assertEquals(6, units.indexOf(TimeUnit.DAYS));
    }

    @Test
    public void invokeBlockReturnsWhatTheBlockMakes() {
        // The block's value comes straight back as invokeBlock's result.
        assertEquals("made", invokeBlock(() -> "made", new NotificationHelper2CoroutinesTest.Cont()));
    }

    @Test
    public void primaryAndSecondaryJobsComeFromTheState() {
        Job first = new Job();
        Job second = new Job();
        // A JobPair state supplies first as the primary and second as the secondary job. A state
        // that is a single Job also serves as the secondary, and a bare JobState has no primary.
        StateHolder pair = new StateHolder(new JobPair(first, second));
        assertSame(first, getPrimaryJob(pair));
        assertSame(second, getSecondaryJob(pair));
        assertSame(first, getSecondaryJob(new StateHolder(first)));
        assertNull(getPrimaryJob(new StateHolder(new JobState())));
    }

    @Test
    public void createWithDefaultsAppliesTheMask() {
        CacheStore store = new CacheStore();
        CacheCallback callback = new CacheCallback();
        // Mask 1 keeps the passed flag and callback, leaving second false. Mask 6 replaces them
        // with defaults, turning first off, second on and callbacks to null.
        CacheSettings kept = createWithDefaults(store, true, callback, 1);
        assertSame(store, kept.store);
        assertTrue(kept.first && !kept.second);
        assertEquals(java.util.Set.of(callback), kept.callbacks);
        CacheSettings dropped = createWithDefaults(store, true, callback, 6);
        assertTrue(!dropped.first && dropped.second);
        assertNull(dropped.callbacks);
    }
}
