/*
 * Checks the EBML readers against a small in-memory input: varints of every length with and
 * without their length marker, end of input, too-long and invalid varints, big-endian unsigned
 * reads, LongList's growth, bounds and peeked varints, and ConcatUtil. ArrayInput keeps separate
 * read and peek positions, and a test may move them or swap its bytes between calls.
 */
package media.ebml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import extractor.ExtractorInput;

import java.io.EOFException;

import org.junit.Test;

public class EbmlReadingTest {

    /** Bytes read from an array that a test may lengthen; peeks go on from the last read. */
    static final class ArrayInput implements ExtractorInput {
        byte[] data;
        int position;
        int peekPosition;

        ArrayInput(int... bytes) {
            data = new byte[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                data[i] = (byte) bytes[i];
            }
        }

        /**
         * Returns false only at the exact end when end of input is allowed; a short read throws
         * before position moves, and each read resets the peek position to it.
         */
        @Override
        public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws EOFException {
            if (allowEndOfInput && position == data.length) {
                return false;
            }
            copy(position, target, offset, length);
            position += length;
            peekPosition = position;
            return true;
        }

        @Override
        public void readFully(byte[] target, int offset, int length) throws EOFException {
            readFully(target, offset, length, false);
        }

        @Override
        public void peekFully(byte[] target, int offset, int length) throws EOFException {
            copy(peekPosition, target, offset, length);
            peekPosition += length;
        }

        private void copy(int from, byte[] target, int offset, int length) throws EOFException {
            if (from + length > data.length) {
                throw new EOFException();
            }
            System.arraycopy(data, from, target, offset, length);
        }
    }

    @Test
    public void readsVarintsOfEveryLength() throws Exception {
        VarintReader reader = new VarintReader();
        for (int length = 1; length <= 8; length++) {
            int[] bytes = new int[length];
            // For length L the first byte holds the marker 0x80 >> (L-1) plus its lowest bit,
            // except at L = 8 where the marker is 0x01 alone, and the last byte gets 5. For L = 2
            // that is 0x41 0x05, read as 261 with the marker removed and as 0x4105, adding 1 <<
            // 14, with it kept.
            bytes[0] = (0x80 >> (length - 1)) | (length == 8 ? 0 : 1);
            bytes[length - 1] |= 0x05;
            long value = ((length == 8 ? 0L : 1L) << (8 * (length - 1))) | 5;
            assertEquals(value, reader.readVarint(new ArrayInput(bytes), false, true, 8));
            long marked = value | (1L << (8 * length - length));
            assertEquals(marked, reader.readVarint(new ArrayInput(bytes), false, false, 8));
        }
        // 0x41 0x23 is a two-byte varint: 0x01 << 8 | 0x23 = 291.
        assertEquals(291, reader.readVarint(new ArrayInput(0x41, 0x23), false, true, 8));
    }

    @Test
    public void varintEndOfInputTooLongAndResume() throws Exception {
        VarintReader reader = new VarintReader();
        assertEquals(-1, reader.readVarint(new ArrayInput(), true, true, 8));
        ArrayInput input = new ArrayInput(0x20, 1, 2, 0x81);
        // 0x20 marks a three-byte varint, longer than the maximum of 2, so -2 comes back.
        assertEquals(-2, reader.readVarint(input, false, true, 2));
        // The long varint's other bytes stay unread; the next call starts a new varint.
        input.position = 3;
        input.peekPosition = 3;
        assertEquals(1, reader.readVarint(input, false, true, 2));
        // A zero first byte has no marker bit, so no length can be found.
        assertThrows(IllegalStateException.class, () -> reader.readVarint(new ArrayInput(0), false, true, 8));

        ArrayInput cut = new ArrayInput(0x40);
        // 0x40 announces two bytes but only one is there, so the read throws; once the array also
        // holds 0x07 the same reader returns 7, which is 0x4007 without its marker.
        assertThrows(EOFException.class, () -> reader.readVarint(cut, false, true, 8));
        cut.data = new byte[] {0x40, 0x07};
        assertEquals(7, reader.readVarint(cut, false, true, 8));
    }

    @Test
    public void readsBigEndianUnsigned() throws Exception {
        EbmlReader reader = new EbmlReader();
        assertEquals(258, reader.readBigEndianLong(new ArrayInput(1, 2), 2));
        assertEquals(0xFFFF, reader.readBigEndianLong(new ArrayInput(0xFF, 0xFF), 2));
        // Eight 0xFF bytes fill all 64 bits, which as a signed long is -1.
        assertEquals(-1L, reader.readBigEndianLong(new ArrayInput(0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF), 8));
    }

    @Test
    public void longListGrowsAndChecksIndexes() {
        LongList list = new LongList(1);
        for (long i = 0; i < 5; i++) {
            list.add(i * 10);
        }
        // Capacity 1 grows to hold five values; get checks against size, not capacity.
        assertEquals(40, list.get(4));
        assertEquals(5, list.size);
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(5));
        assertThrows(IndexOutOfBoundsException.class, () -> list.get(-1));
        LongList longs = new LongList(3, (Void) null);
        longs.add(7);
        assertEquals(7, longs.get(0));
    }

    @Test
    public void longListReadsVarintsByPeeking() throws Exception {
        LongList list = new LongList(0, (Void) null);
        ArrayInput input = new ArrayInput(0x40, 0x05);
        // readVarint only peeks, so position stays 0 while size grows by the varint's byte count:
        // 2 here, then 3 for 0x21 0x02 0x03, which is 0x01 << 16 | 0x02 << 8 | 0x03.
        assertEquals(5, list.readVarint(input));
        assertEquals(2, list.size);
        assertEquals(0, input.position);
        assertEquals(0x10203, list.readVarint(new ArrayInput(0x21, 0x02, 0x03)));
        assertEquals(5, list.size);
        // A zero first byte gives Long.MIN_VALUE and leaves size unchanged.
        assertEquals(Long.MIN_VALUE, list.readVarint(new ArrayInput(0, 1)));
        assertEquals(5, list.size);
    }

    @Test
    public void concatenates() {
        assertEquals("id=42;", ConcatUtil.concatenate(0, "id=", 42, ";"));
    }
}
