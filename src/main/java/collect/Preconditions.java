/*
 * Rejects a null key or value with a message that shows the entry.
 */
package collect;

/** Checks on the entries of the fixed collections. */
public final class Preconditions {

    /** Throws a NullPointerException that names the null key or value of the entry. */
    public static void checkEntryNotNull(Object key, Object value) {
        // The key is checked first, so when both are null the message reads "null key in entry:
        // null=null".
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
