/*
 * Holds a percentage; its CREATOR is SharedCodec, which reads key "1" and gives -1 when that key
 * is missing.
 */
package player;

import app.bundle.SharedCodec;

/** A rating as a percentage; -1 when unrated. */
public final class PercentageRating extends Rating {

    public static final Bundleable.Creator CREATOR = new SharedCodec();

    public final float percent;

    public PercentageRating(float percent) {
        this.percent = percent;
    }
}
