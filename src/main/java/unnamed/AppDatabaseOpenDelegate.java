/*
 * Schema version 2 of the app's database: the countdowns and pancake_counter tables.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class AppDatabaseOpenDelegate extends OpenDelegate {
    /**
     * Kept as a constant because DbMigration runs the same statement, so new and upgraded
     * databases get the same countdowns table.
     */
    public static final String CREATE_COUNTDOWNS = "CREATE TABLE IF NOT EXISTS countdowns (id INTEGER PRIMARY KEY NOT NULL,"
            + " title TEXT NOT NULL, startDateTime TEXT NOT NULL, targetDateTime TEXT NOT NULL,"
            + " enabled INTEGER NOT NULL, swatch TEXT)";

    public AppDatabaseOpenDelegate(BaseDatabase database) {
        // The database argument is not kept; only schema version 2 is passed on.
        super(2);
    }

    @Override
    public final void createAllTables(SQLiteDatabase db) {
        db.execSQL(CREATE_COUNTDOWNS);
        // With IF NOT EXISTS, these statements succeed on a database whose tables already exist.
        db.execSQL("CREATE TABLE IF NOT EXISTS pancake_counter (id INTEGER PRIMARY KEY NOT NULL, count INTEGER NOT NULL)");
    }
}
