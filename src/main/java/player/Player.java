/*
 * Declares the player interface, with a listener that is told of playback errors.
 */
package player;

/** A media player. */
public interface Player {

    /** Told of the player's events; handed in by the caller. */
    interface Listener {
        void onPlayerError(PlaybackError error);
    }
}
