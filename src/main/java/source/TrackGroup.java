/*
 * Holds the formats that make up one track group; rebuilding one from a bundle is handed to the
 * shared BundleCodec.KIND_16 creator.
 */
package source;

import app.bundle.BundleCodec;

import player.Bundleable;
import player.MediaFormat;

/** A group of tracks that carry the same content in different formats. */
public final class TrackGroup implements Bundleable {

    /** Restores the formats from the bundle list under key "0". */
    public static final Bundleable.Creator CREATOR = BundleCodec.KIND_16;

    public final MediaFormat[] formats;

    public TrackGroup(MediaFormat[] formats) {
        this.formats = formats;
    }
}
