/*
 * Builds a message by appending a number to text; capacity only presizes the builder and never
 * cuts the text.
 */
package messages;

/** Builds messages. */
public final class Messages {

    /** Returns text followed by value, built with the given initial capacity. */
    public static String concat(int capacity, String text, int value) {
        return new StringBuilder(capacity).append(text).append(value).toString();
    }
}
