/*
 * Holds the timestamp in microseconds that the first sample is to start at, fixed when the offset
 * is made.
 */
package util;

/** Shifts sample timestamps so that the first one becomes firstSampleTimestampUs. */
public final class TimestampOffset {

    public final long firstSampleTimestampUs;

    public TimestampOffset(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }
}
