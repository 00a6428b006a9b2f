/*
 * Carries the settings for extracting a transport stream: a mode, a timestamp offset, a payload
 * reader factory and a byte count for searching timestamps. It only stores them as final fields
 * and does no work of its own.
 */
package stream;

import extractor.Extractor;
import util.TimestampOffset;

/** Extracts the programs of a transport stream. */
public final class StreamExtractor implements Extractor {

    public final int mode;
    public final TimestampOffset timestampOffset;
    public final PayloadReaderFactory payloadReaderFactory;
    /**
     * How many bytes to search for timestamps; the codec in the test sets it to 112800.
     */
    public final int timestampSearchBytes;

    public StreamExtractor(int mode, TimestampOffset timestampOffset, PayloadReaderFactory payloadReaderFactory,
            int timestampSearchBytes) {
        this.mode = mode;
        this.timestampOffset = timestampOffset;
        this.payloadReaderFactory = payloadReaderFactory;
        this.timestampSearchBytes = timestampSearchBytes;
    }
}
