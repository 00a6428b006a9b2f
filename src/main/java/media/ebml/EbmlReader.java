/*
 * Holds the state of an EBML-style element parser: the current state, element id and size, and a
 * stack of the ids and sizes of enclosing elements. It also shares one 8-byte buffer and one
 * VarintReader across reads.
 */
package media.ebml;

import extractor.Extractor;
import extractor.ExtractorInput;

import java.io.IOException;
import java.util.ArrayDeque;

public final class EbmlReader implements Extractor {
    public ElementHandler handler;
    public int state;
    public int elementId;
    public long elementSize;
    public final ArrayDeque<ElementInfo> elementStack = new ArrayDeque<>();
    public final byte[] buffer = new byte[8];
    public final VarintReader varintReader = new VarintReader();

    /**
     * Reads length bytes into the shared 8-byte buffer and folds them most-significant first, so
     * 0x01 0x02 gives 258. length must not exceed 8, and a length of 0 returns 0.
     */
    public final long readBigEndianLong(ExtractorInput input, int length) throws IOException {
        byte[] buffer = this.buffer;
        input.readFully(buffer, 0, length);
        long value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (buffer[i] & 0xff);
        }
        return value;
    }

    public static final class ElementInfo {
        public final int elementId;
        public final long size;

        public ElementInfo(int elementId, long size) {
            this.elementId = elementId;
            this.size = size;
        }
    }
}
