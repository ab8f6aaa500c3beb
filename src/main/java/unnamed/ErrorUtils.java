/*
 * Throws IllegalStateException with prefix, value and suffix joined; never returns.
 */
package unnamed;

public final class ErrorUtils {
    public static void throwIllegalState(String prefix, Object value, String suffix) {
        throw new IllegalStateException(prefix + value + suffix);
    }
}
