/*
 * Holds the open helper that the configuration's helper factory makes for the open delegate.
 */
package unnamed;

public final class DbConnectionManager {
    public OpenHelper openHelper;

    public DbConnectionManager(DatabaseConfig config, OpenDelegate openDelegate, FunctionRef transactionRef) {
        openHelper = config.helperFactory.create(config, openDelegate);
    }

    /** Without an open delegate there is no schema to open, so no helper is made. */
    public DbConnectionManager(DatabaseConfig config, DataQuery helperFactory, FunctionRef transactionRef) {
    }
}
