/*
 * Reads every row of the countdowns table, in id order.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.function.Function;

public final class DataQuery implements Function<SQLiteDatabase, Object> {
    public DataQuery(byte kind) {
    }

    /** Stands for the database's own helper factory, which build hands on only without an open delegate. */
    public DataQuery(BaseDatabase database) {
    }

    @Override
    public final Object apply(SQLiteDatabase db) {
        ArrayList<CountdownEntity> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT id, title, startDateTime, targetDateTime, enabled, swatch FROM countdowns ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                CountdownEntity row = new CountdownEntity();
                row.id = cursor.getLong(0);
                row.title = cursor.getString(1);
                row.startDateTime = cursor.getString(2);
                row.targetDateTime = cursor.getString(3);
                row.enabled = cursor.getInt(4) != 0;
                row.swatch = cursor.getString(5);
                rows.add(row);
            }
        }
        return rows;
    }
}
