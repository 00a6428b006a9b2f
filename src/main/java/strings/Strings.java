/*
 * Concatenates two strings with +, so a null argument shows up as the text "null".
 */
package strings;

/** Joins strings. */
public final class Strings {

    public static String concat(String a, String b) {
        return a + b;
    }
}
