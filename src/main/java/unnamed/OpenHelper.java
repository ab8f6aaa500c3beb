/*
 * Opens countdowns.db at the delegate's version: creates the tables on a new file, runs the
 * registered migrations step by step on an older one, and uses write-ahead logging only in that
 * journal mode (the platform default is TRUNCATE).
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;

public class OpenHelper extends SQLiteOpenHelper {
    public final DatabaseConfig config;
    public final OpenDelegate openDelegate;

    public OpenHelper(DatabaseConfig config, OpenDelegate openDelegate) {
        super(config.context, "countdowns.db", null, openDelegate.version);
        this.config = config;
        this.openDelegate = openDelegate;
        setWriteAheadLoggingEnabled(config.journalMode == DbJournalMode.WRITE_AHEAD_LOGGING);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        openDelegate.createAllTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (int version = oldVersion; version < newVersion; version++) {
            Map targets = (Map) config.migrationRegistry.migrations.get(version);
            DbMigration migration = targets == null ? null : (DbMigration) targets.get(version + 1);
            if (migration == null) {
                throw new IllegalStateException("A migration from " + version + " to " + (version + 1)
                        + " was required but not found.");
            }
            migration.migrate(db);
        }
    }
}
