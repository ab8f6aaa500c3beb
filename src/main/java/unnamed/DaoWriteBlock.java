/*
 * Writes one countdown row: kind 0 inserts or replaces it, kind 1 deletes it by id.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.function.Function;

public final class DaoWriteBlock implements Function<SQLiteDatabase, Object> {
    public final CountdownDao dao;
    public final CountdownEntity row;
    public final byte kind;

    public DaoWriteBlock(CountdownDao dao, CountdownEntity row, byte kind) {
        this.dao = dao;
        this.row = row;
        this.kind = kind;
    }

    @Override
    public final Object apply(SQLiteDatabase db) {
        if (kind == 1) {
            // Returns the number of rows deleted, which is 0 when no row has this id.
            return db.delete("countdowns", "id = ?", new String[] {Long.toString(row.id)});
        }
        ContentValues values = new ContentValues();
        values.put("id", row.id);
        values.put("title", row.title);
        values.put("startDateTime", row.startDateTime);
        values.put("targetDateTime", row.targetDateTime);
        // The boolean is stored as 1 or 0 in the INTEGER column, which DaoQuery compares with 1.
        values.put("enabled", row.enabled);
        values.put("swatch", row.swatch);
        // CONFLICT_REPLACE turns a save with an existing id into a replacement of that row, so
        // kind 0 serves both new and edited countdowns. The result is the row id, or -1 on
        // failure.
        return db.insertWithOnConflict("countdowns", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
