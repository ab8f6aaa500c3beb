/*
 * Reads the ids of the countdowns whose reminder is on.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.function.Function;

public final class DaoQuery implements Function<SQLiteDatabase, Object> {
    /**
     * The kind is not kept; every instance runs the same query.
     */
    public DaoQuery(byte kind) {
    }

    @Override
    public final Object apply(SQLiteDatabase db) {
        ArrayList<Long> ids = new ArrayList<>();
        // enabled is stored as an integer, so it is compared with "1". The cursor is closed by
        // try-with-resources even if reading fails, and an empty list is returned when no reminder
        // is on.
        try (Cursor cursor = db.rawQuery("SELECT id FROM countdowns WHERE enabled = ?", new String[] {"1"})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }
}
