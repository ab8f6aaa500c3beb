/*
 * Throws IllegalArgumentException; failWith builds the message from prefix, value and suffix.
 */
package unnamed;

public final class Requirements {
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failWith(String prefix, Object value, String suffix) {
        fail(prefix + value + suffix);
    }
}
