/*
 * Describes the media being played. Its Period is a mutable record that set overwrites in full, so
 * one instance can be reused for each period.
 */
package player;

import ads.AdPlaybackState;

/** The structure of the media being played. */
public abstract class Timeline {

    /** A period of the timeline, within a window. */
    public static final class Period implements Bundleable {

        public Object uid;
        public Object id;
        public int windowIndex;
        public long durationUs;
        public long positionInWindowUs;
        /**
         * Shared by reference; AdPlaybackState.NONE can be passed for a period without ads.
         */
        public AdPlaybackState adPlaybackState;
        public boolean isPlaceholder;

        /**
         * Turns field numbers into base-36 bundle keys, so 7 gives "7" and 12 gives "c".
         */
        public static String keyForField(int field) {
            return Integer.toString(field, 36);
        }

        /**
         * Replaces every field and keeps no old value, so callers must pass all seven.
         */
        public void set(Object uid, Object id, int windowIndex, long durationUs, long positionInWindowUs,
                AdPlaybackState adPlaybackState, boolean isPlaceholder) {
            this.uid = uid;
            this.id = id;
            this.windowIndex = windowIndex;
            this.durationUs = durationUs;
            this.positionInWindowUs = positionInWindowUs;
            this.adPlaybackState = adPlaybackState;
            this.isPlaceholder = isPlaceholder;
        }
    }
}
