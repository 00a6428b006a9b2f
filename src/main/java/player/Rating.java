package player;

import app.bundle.BundleCodec;

/** A user rating of a piece of media. */
public abstract class Rating implements Bundleable {

    /** Restores any kind of rating, by the kind under key "0". */
    public static final Bundleable.Creator CREATOR = BundleCodec.KIND_6;
}
