/*
 * The settings AppDatabase.build collects for the database.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Every field is final and assigned once in the constructor. The lists and the set are stored as
 * passed in.
 */
public final class DatabaseConfig {
    public final Context context;
    /**
     * DbConnectionManager calls this factory with the whole config and the open delegate to make
     * the open helper.
     */
    public final HelperFactory helperFactory;
    public final MigrationRegistry migrationRegistry;
    public final List callbacks;
    public final DbJournalMode journalMode;
    public final Executor queryExecutor;
    public final Executor transactionExecutor;
    public final Set destructiveFromVersions;
    public final List typeConverters;
    public final List autoMigrationSpecs;

    /**
     * Arguments are stored without null checks, so a null value shows up only where that field is
     * first used.
     */
    public DatabaseConfig(Context context, HelperFactory helperFactory, MigrationRegistry migrationRegistry,
            List callbacks, DbJournalMode journalMode, Executor queryExecutor, Executor transactionExecutor,
            Set destructiveFromVersions, List typeConverters, List autoMigrationSpecs) {
        this.context = context;
        this.helperFactory = helperFactory;
        this.migrationRegistry = migrationRegistry;
        this.callbacks = callbacks;
        this.journalMode = journalMode;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        this.destructiveFromVersions = destructiveFromVersions;
        this.typeConverters = typeConverters;
        this.autoMigrationSpecs = autoMigrationSpecs;
    }
}
