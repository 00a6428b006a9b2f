/*
 * Declares a one-argument function type that maps an object to a result.
 */
package app.bundle;

/** Keeps the events to send until they are sent. */
public final class EventStore {

    /** Turns p into a result. */
    public interface Function {
        Object apply(Object p);
    }
}
