/*
 * Declares a single flush method that takes the object to flush to, untyped.
 */
package util;

/** Called with the object p to flush to. */
public interface Callback {
    void flush(Object p);
}
