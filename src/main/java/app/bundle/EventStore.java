package app.bundle;

import transport.Encoding;

/** Keeps the events to send until they are sent. */
public final class EventStore {

    public static final Encoding ENCODING = new Encoding("proto");

    /** Turns p into a result. */
    public interface Function {
        Object apply(Object p);
    }
}
