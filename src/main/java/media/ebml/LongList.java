package media.ebml;

import com.google.android.exoplayer2.util.ParsableByteArray;

import extractor.ExtractorInput;

import java.io.IOException;
import java.util.Arrays;

/**
 * data holds a long[], a ParsableByteArray or whatever the other constructors pass. Each method casts it, so a
 * call on the wrong kind throws ClassCastException.
 */
public class LongList {

    public Object data;

    public int size;

    public LongList(int capacity) {
        data = new long[capacity];
    }

    // Returns Long.MIN_VALUE when the first byte is zero.
    public long readVarint(ExtractorInput input) throws IOException {
        input.peekFully(((ParsableByteArray) (data)).getData(), 0, 1);
        int value = ((ParsableByteArray) (data)).getData()[0] & 0xff;
        if (value == 0) {
            return Long.MIN_VALUE;
        }

        // Each leading zero bit of the first byte adds one more byte to read; 0x40 gives length 1.
        int mask = 128;
        int length = 0;
        for (; (value & mask) == 0; mask >>= 1) {
            length++;
        }

        // Drops the marker bit. Bytes 0x40 0x05 decode to 5.
        value &= ~mask;
        input.peekFully(((ParsableByteArray) (data)).getData(), 1, length);
        for (int i = 0; i < length; i++) {
            value = (value << 8) + (((ParsableByteArray) (data)).getData()[i + 1] & 0xff);
        }
        // size adds up the bytes consumed, 2 in the example above.
        size += length + 1;
        return value;
    }

    // Kind 3 holds a long list of capacity 32; any other kind holds a byte buffer for readVarint.
    public LongList(int kind, Void marker) {
        if (kind != 3) {
            data = new ParsableByteArray(8);
            return;
        }
        data = new long[32];
    }

    public LongList(int size, String data) {
        this.size = size;
        this.data = data;
    }

    public LongList(int size, Object data) {
        this.size = size;
        this.data = data;
    }

    public void add(long element) {
        // Doubles capacity when full, so appends are amortized constant time.
        if (size == ((long[]) data).length) {
            data = Arrays.copyOf(((long[]) data), size * 2);
        }
        ((long[]) data)[size++] = element;
    }

    public long get(int index) {
        // Checked against size, not the array length, so spare slots are never read.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
        }
        return ((long[]) data)[index];
    }
}
