/*
 * An unchecked exception carrying a message and the cause that stopped the store.
 */
package store;

/** Thrown when the event store cannot be used. */
public final class StoreException extends RuntimeException {

    public StoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
