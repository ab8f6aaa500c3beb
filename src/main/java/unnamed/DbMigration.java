/*
 * Migration from schema 1, which held only pancake_counter, to 2, which adds countdowns.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DbMigration {
    public final int startVersion = 1;
    public final int endVersion = 2;

    public DbMigration(Context context) {
    }

    public final void migrate(SQLiteDatabase db) {
        db.execSQL(AppDatabaseOpenDelegate.CREATE_COUNTDOWNS);
    }
}
