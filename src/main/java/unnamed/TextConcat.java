/*
 * Appends the int's decimal form to the text; a null text gives "null" followed by the number.
 */
package unnamed;

public final class TextConcat {
    public static String append(String text, int value) {
        return text + value;
    }
}
