/*
 * Wraps the CoroutineCtx that a database's work runs with.
 */
package unnamed;

public final class DatabaseScope {
    public final CoroutineCtx context;

    public DatabaseScope(CoroutineCtx context) {
        this.context = context;
    }
}
