/*
 * True for null, empty or whitespace-only text, using String.isBlank.
 */
package unnamed;

public final class TextChecks {
    public static boolean isNullOrBlank(String text) {
        return text == null || text.isBlank();
    }
}
