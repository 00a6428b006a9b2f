/*
 * Holds the ad group times of a period and rebuilds them from a bundle. NONE and a bundle without
 * key "0" both give an empty array, so CREATOR never yields a null array.
 */
package ads;

import android.os.Bundle;

import player.Bundleable;

/** The ad schedule of a period: the times of its ad groups. */
public final class AdPlaybackState implements Bundleable {

    /** The state of a period without ads. */
    public static final AdPlaybackState NONE = new AdPlaybackState(new long[0]);

    /** Restores the ad group times under key "0"; a missing array gives no ad groups. */
    public static final Bundleable.Creator CREATOR = bundle -> {
        long[] times = bundle.getLongArray("0");
        return new AdPlaybackState(times != null ? times : new long[0]);
    };

    /**
     * Kept as the array passed in, not copied, so later writes by the caller show through.
     */
    public final long[] adGroupTimesUs;

    public AdPlaybackState(long[] adGroupTimesUs) {
        this.adGroupTimesUs = adGroupTimesUs;
    }
}
