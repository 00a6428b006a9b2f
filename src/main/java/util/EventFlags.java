package util;

/** The set of events that happened in one iteration. */
public final class EventFlags {
}
