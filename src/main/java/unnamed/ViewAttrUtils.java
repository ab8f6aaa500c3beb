/*
 * Two small helpers: one always throws an IllegalStateException that names the uninitialized
 * property, and the other chains two plus calls onto a new CoroutineCtx.
 */
package unnamed;

public final class ViewAttrUtils {
    public static void throwUninitialized(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    public static CoroutineCtx combineContexts(Object first, Object second) {
        return new CoroutineCtx().plus(first).plus(second);
    }
}
