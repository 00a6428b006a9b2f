/*
 * Declares the callback that gives each codec an integer score for ranking.
 */
package codec;

/** Finds and ranks the codecs of the device. */
public final class CodecUtil {

    /** Scores a codec; a higher score is preferred. */
    public interface ScoreProvider {
        int rankCodec(Object p);
    }
}
