/*
 * Reads variable-length integers whose first byte's highest set bit gives the total byte count.
 * findVarintLength maps that byte to a length, decodeVarint assembles the value, and readVarint
 * drives both from the input. state 1 means the first byte is already in scratch, so if reading
 * the remaining bytes throws, the next call resumes with the stored length.
 */
package media.ebml;

import extractor.ExtractorInput;

import java.io.IOException;

public final class VarintReader {
    public static final long[] LENGTH_MASKS = {128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};
    public final byte[] scratch = new byte[8];
    public int length;
    public int state;

    /**
     * The first set bit from the top decides the length, so 0x81 gives 1 and 0x40 gives 2. A zero
     * byte gives -1.
     */
    public static int findVarintLength(int mask) {
        for (int i = 0; i < LENGTH_MASKS.length; i++) {
            if ((mask & LENGTH_MASKS[i]) != 0) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * With removeMask, the length marker bit is cleared first, so bytes 0x40 0x05 of length 2
     * decode to 5. Without it, they decode to 16389.
     */
    public static long decodeVarint(byte[] scratch, int length, boolean removeMask) {
        long value = scratch[0] & 0xFF;
        if (removeMask) {
            value &= ~LENGTH_MASKS[length - 1];
        }
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (scratch[i] & 0xFF);
        }
        return value;
    }

    // Returns -1 at the end of input, or -2 if the varint is longer than maxLength.
    public long readVarint(ExtractorInput input, boolean allowEndOfInput, boolean removeMask,
                           int maxLength) throws IOException {
        if (state == 0) {
            if (!input.readFully(scratch, 0, 1, allowEndOfInput)) {
                return -1L;
            }
            length = findVarintLength(scratch[0] & 0xFF);
            if (length == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            state = 1;
        }
        // An oversized varint is rejected after reading only its first byte, and state is reset so
        // the next call starts over.
        if (length > maxLength) {
            state = 0;
            return -2L;
        }
        if (length != 1) {
            input.readFully(scratch, 1, length - 1);
        }
        state = 0;
        return decodeVarint(scratch, length, removeMask);
    }
}
