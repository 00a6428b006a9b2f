/*
 * Joins a prefix, the decimal text of a long and a suffix through a StringBuilder presized to
 * capacity.
 */
package media.ebml;

public final class ConcatUtil {
    public static String concatenate(int capacity, String prefix, long value, String suffix) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
