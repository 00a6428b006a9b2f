/*
 * Maps each track group to the track indices picked by hand in it. Entry pairs one group with its
 * indices and can be rebuilt from a bundle, with its group rebuilt through TrackGroup's own
 * creator.
 */
package selection;

import android.os.Bundle;

import player.Bundleable;

import source.TrackGroup;

import java.util.Map;

/** The tracks chosen by hand, for each track group. */
public final class TrackOverrides implements Bundleable {

    /**
     * Stored as passed and not copied, so later changes to the caller's map show through here.
     */
    public final Map<TrackGroup, Entry> overrides;

    public TrackOverrides(Map<TrackGroup, Entry> overrides) {
        this.overrides = overrides;
    }

    /** The tracks chosen in one track group. */
    public static final class Entry implements Bundleable {

        /** Restores the track group (bundle under key "0", null when missing) and the indices (key "1"). */
        public static final Bundleable.Creator CREATOR = bundle -> {
            Bundle group = bundle.getBundle("0");
            // A missing group bundle yields a null trackGroup rather than an exception, and the
            // indices are taken from key "1" as they are.
            return new Entry(group != null ? (TrackGroup) TrackGroup.CREATOR.fromBundle(group) : null,
                    bundle.getIntArray("1"));
        };

        public final TrackGroup trackGroup;
        public final int[] trackIndices;

        public Entry(TrackGroup trackGroup, int[] trackIndices) {
            this.trackGroup = trackGroup;
            this.trackIndices = trackIndices;
        }
    }
}
