/*
 * Holds the settings for parsing a fragmented file: option flags, a timestamp offset, a sideloaded
 * format and the closed caption formats. All are stored as passed, and no parsing happens here.
 */
package fragmented;

import extractor.Extractor;
import player.MediaFormat;
import util.TimestampOffset;

import java.util.List;

/** Extracts the tracks of a fragmented media file. */
public final class FragmentedExtractor implements Extractor {

    public final int flags;
    public final TimestampOffset timestampOffset;
    public final MediaFormat sideloadedFormat;
    /**
     * Kept by reference, not copied.
     */
    public final List<MediaFormat> closedCaptionFormats;

    public FragmentedExtractor(int flags, TimestampOffset timestampOffset, MediaFormat sideloadedFormat,
            List<MediaFormat> closedCaptionFormats) {
        this.flags = flags;
        this.timestampOffset = timestampOffset;
        this.sideloadedFormat = sideloadedFormat;
        this.closedCaptionFormats = closedCaptionFormats;
    }
}
