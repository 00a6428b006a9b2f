/*
 * Holds two flags restored from a bundle. A missing key reads as false, so an empty bundle gives
 * an unrated rating that is not thumbs up.
 */
package player;

/** A rating as thumbs up or down. */
public final class ThumbRating extends Rating {

    /** Restores whether it is rated (key "1") and thumbs up (key "2"). */
    public static final Bundleable.Creator CREATOR = bundle -> new ThumbRating(bundle.getBoolean("1"),
            bundle.getBoolean("2"));

    public final boolean rated;
    public final boolean isThumbsUp;

    public ThumbRating(boolean rated, boolean isThumbsUp) {
        this.rated = rated;
        this.isThumbsUp = isThumbsUp;
    }
}
