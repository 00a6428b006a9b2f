/*
 * An unchecked exception whose message names the operation number, for example "Player operation 3
 * timed out".
 */
package player;

/** Thrown when a player operation, by its number, timed out. */
public final class PlayerTimeoutException extends RuntimeException {

    public PlayerTimeoutException(int operation) {
        super("Player operation " + operation + " timed out");
    }
}
