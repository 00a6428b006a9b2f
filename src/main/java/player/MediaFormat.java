/*
 * Holds a track's id and sample MIME type, restorable from a bundle. A missing key reads as null,
 * so either field may be null.
 */
package player;

/** The format of a track. */
public final class MediaFormat implements Bundleable {

    /** Restores the id (key "0") and the sample MIME type (key "1"). */
    public static final Bundleable.Creator CREATOR = bundle -> new MediaFormat(bundle.getString("0"),
            bundle.getString("1"));

    public final String id;
    public final String sampleMimeType;

    public MediaFormat(String id, String sampleMimeType) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
    }
}
