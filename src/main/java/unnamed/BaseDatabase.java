/*
 * Base of the app's database: the state that AppDatabase.build fills in and the hooks that
 * AppDatabase_Impl supplies. The close barrier closes the open helper once no operation runs.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public abstract class BaseDatabase {
    public final CloseBarrier closeBarrier = new CloseBarrier(new CloseAction(this));
    public boolean instantiated;
    public boolean configured;
    public DbConnectionManager connectionManager;
    public TableTracker invalidationTracker;
    public final Map typeConverters = new LinkedHashMap();
    public Executor internalQueryExecutor;
    public SerialTransactionExecutor internalTransactionExecutor;
    public DatabaseScope coroutineScope;

    public abstract OpenDelegate createOpenDelegate();

    public abstract TableTracker createInvalidationTracker();

    public abstract List getAutoMigrations(LinkedHashMap autoMigrations);

    public abstract Set getRequiredAutoMigrationSpecs();

    public abstract Map getRequiredTypeConverters();
}
