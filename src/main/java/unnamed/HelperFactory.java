/*
 * Makes the open helper for a configuration and delegate. jobKey is the key a job is stored under
 * in a CoroutineCtx.
 */
package unnamed;

public final class HelperFactory {
    public static final Object jobKey = JobHandle.class;

    public HelperFactory(byte kind) {
    }

    public final OpenHelper create(DatabaseConfig config, OpenDelegate openDelegate) {
        return new OpenHelper(config, openDelegate);
    }
}
