/*
 * Holds two flags restored from a bundle. A missing key reads as false, so an empty bundle gives
 * an unrated rating with no heart.
 */
package player;

/** A rating as a heart or no heart. */
public final class HeartRating extends Rating {

    /** Restores whether it is rated (key "1") and the heart (key "2"). */
    public static final Bundleable.Creator CREATOR = bundle -> new HeartRating(bundle.getBoolean("1"),
            bundle.getBoolean("2"));

    public final boolean rated;
    public final boolean isHeart;

    public HeartRating(boolean rated, boolean isHeart) {
        this.rated = rated;
        this.isHeart = isHeart;
    }
}
