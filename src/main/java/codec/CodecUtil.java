package codec;

import java.util.regex.Pattern;

/** Finds and ranks the codecs of the device. */
public final class CodecUtil {

    /** A codec profile or level number, with an optional one-letter prefix. */
    public static final Pattern CODEC_PATTERN = Pattern.compile("^\\D?(\\d+)$");

    /** Scores a codec; a higher score is preferred. */
    public interface ScoreProvider {
        int rankCodec(Object p);
    }
}
