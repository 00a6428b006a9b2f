/*
 * Describes the played part of a media item through Clipping. A Clipping is made only through its
 * Builder, and the private constructor copies the builder's values field by field.
 */
package player;

/** A piece of media to play. */
public final class MediaItem {

    /** The part of the media that is played. */
    public static final class Clipping implements Bundleable {

        public final long startPositionMs;
        public final long endPositionMs;
        public final boolean relativeToLiveWindow;
        public final boolean relativeToDefaultPosition;
        public final boolean startsAtKeyFrame;

        private Clipping(Builder builder) {
            this.startPositionMs = builder.startPositionMs;
            this.endPositionMs = builder.endPositionMs;
            this.relativeToLiveWindow = builder.relativeToLiveWindow;
            this.relativeToDefaultPosition = builder.relativeToDefaultPosition;
            this.startsAtKeyFrame = builder.startsAtKeyFrame;
        }

        /**
         * Writes field numbers in base 36 to form bundle keys; for example, 11 becomes "b".
         */
        public static String keyForField(int field) {
            return Integer.toString(field, 36);
        }

        /** Builds a clipping; an end of Long.MIN_VALUE is the end of the media. */
        public static final class Builder {
            public long startPositionMs;
            /**
             * Defaults to Long.MIN_VALUE, so an untouched builder clips nothing from the end; the
             * start defaults to 0.
             */
            public long endPositionMs = Long.MIN_VALUE;
            public boolean relativeToLiveWindow;
            public boolean relativeToDefaultPosition;
            public boolean startsAtKeyFrame;

            /**
             * Each call makes a new Clipping from the builder's current values, so the builder can
             * be changed and reused.
             */
            public Clipping build() {
                return new Clipping(this);
            }
        }
    }
}
