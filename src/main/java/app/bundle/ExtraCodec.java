/*
 * Turns a bundle into a StarRating; StarRating's CREATOR is an instance of this class, so bundled
 * star ratings are restored here.
 */
package app.bundle;

import android.os.Bundle;

import player.Bundleable;
import player.StarRating;

/** Restores a star rating: its maximum (key "1", 5 when missing) and its stars (key "2", -1 when missing). */
public final class ExtraCodec implements Bundleable.Creator {

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        return new StarRating(bundle.getInt("1", 5), bundle.getFloat("2", -1.0F));
    }
}
