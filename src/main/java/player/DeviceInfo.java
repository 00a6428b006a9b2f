/*
 * Holds a device's playback type and its volume limits.
 */
package player;

/** How a device plays media, and its volume range. */
public final class DeviceInfo implements Bundleable {

    public final int playbackType;
    public final int minVolume;
    public final int maxVolume;

    public DeviceInfo(int playbackType, int minVolume, int maxVolume) {
        this.playbackType = playbackType;
        this.minVolume = minVolume;
        this.maxVolume = maxVolume;
    }

    public static String keyForField(int field) {
        // Turns field numbers into base-36 bundle keys, so field 10 becomes "a" and field 35
        // becomes "z".
        return Integer.toString(field, 36);
    }
}
