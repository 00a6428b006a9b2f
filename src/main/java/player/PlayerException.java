/*
 * Wraps an unexpected RuntimeException as a PlaybackError with a fixed message. The private
 * constructor makes the factory the only way to create one.
 */
package player;

/** An error thrown by the player. */
public final class PlayerException extends PlaybackError {

    private PlayerException(String message, Throwable cause, int errorCode) {
        super(message, cause, errorCode);
    }

    /** An error for an unexpected runtime exception, with its error code. */
    public static PlayerException createForUnexpected(RuntimeException cause, int errorCode) {
        return new PlayerException("Unexpected runtime error", cause, errorCode);
    }
}
