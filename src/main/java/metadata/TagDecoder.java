/*
 * Declares the test that decides, from the tag version and a frame's four id bytes, whether the
 * frame is decoded.
 */
package metadata;

/** Decodes the frames of a metadata tag. */
public final class TagDecoder {

    /** Tells whether a frame, by the tag's major version and the frame's id bytes, is decoded. */
    public interface FramePredicate {
        boolean isSupported(int majorVersion, int id0, int id1, int id2, int id3);
    }
}
