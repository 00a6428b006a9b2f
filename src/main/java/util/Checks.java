/*
 * Holds an argument check that throws IllegalArgumentException, with no message, when its
 * condition is false.
 */
package util;

/** Argument checks. */
public final class Checks {

    /** Throws an IllegalArgumentException when the expression is false. */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
