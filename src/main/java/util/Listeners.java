/*
 * Declares two callback shapes for listeners: one is handed an error object, the other an object
 * together with the EventFlags of a finished iteration.
 */
package util;

/** A set of listeners that events are sent to. */
public final class Listeners {

    /** An event handed to one listener. */
    public interface Event {
        void onError(Object p);
    }

    /** Called on a listener once an iteration of events is done, with the events' flags. */
    public interface IterationFinishedEvent {
        void onSelected(Object p, EventFlags flags);
    }
}
