/*
 * Restores an error from a bundle as its code and message only. The cause is not bundled, and a
 * missing code reads as 0.
 */
package player;

import android.os.Bundle;

/** An error that stopped playback, with its error code. */
public class PlaybackError extends Exception implements Bundleable {

    public final int errorCode;

    /**
     * Protected so that subclasses such as PlayerException can also supply a cause.
     */
    protected PlaybackError(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    /** Restores the error code (key "0") and the message (key "1"). */
    public PlaybackError(Bundle bundle) {
        this(bundle.getString("1"), null, bundle.getInt("0"));
    }
}
