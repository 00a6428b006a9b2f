/*
 * Holds the frame width and height, a rotation still to be applied and the pixel width-to-height
 * ratio as final fields; keyForField gives the bundle keys they are restored from.
 */
package video;

import player.Bundleable;

/** The size of the video frames, their rotation and pixel ratio. */
public final class VideoFrameSize implements Bundleable {

    public final int width;
    public final int height;
    public final int unappliedRotationDegrees;
    public final float pixelWidthHeightRatio;

    public VideoFrameSize(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.unappliedRotationDegrees = unappliedRotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }

    /**
     * Base 36 keys leave fields 0 to 3 as "0" to "3", so width is keyed "0" and the rotation "2".
     */
    public static String keyForField(int field) {
        return Integer.toString(field, 36);
    }
}
