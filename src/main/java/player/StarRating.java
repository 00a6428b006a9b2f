/*
 * Holds a star count out of a maximum; its CREATOR is ExtraCodec, which defaults the maximum to 5
 * and the stars to -1.
 */
package player;

import app.bundle.ExtraCodec;

/** A rating in stars out of maxStars; -1 when unrated. */
public final class StarRating extends Rating {

    public static final Bundleable.Creator CREATOR = new ExtraCodec();

    public final int maxStars;
    public final float starRating;

    public StarRating(int maxStars, float starRating) {
        this.maxStars = maxStars;
        this.starRating = starRating;
    }
}
