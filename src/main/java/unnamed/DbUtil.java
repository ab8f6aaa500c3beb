/*
 * Runs a block on the calling thread against the database, counted by its close barrier, inside a
 * transaction when asked.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.function.Function;

public final class DbUtil {
    public static Object performBlocking(BaseDatabase database, boolean readOnly, boolean inTransaction,
            Function<SQLiteDatabase, Object> block) {
        CloseBarrier barrier = database.closeBarrier;
        // The closed check and the increment happen together under the barrier's lock, so a block
        // that passes the check is already counted when the lock is released.
        synchronized (barrier) {
            if (barrier.closed.get()) {
                throw new IllegalStateException("Cannot perform this operation because the database is closed.");
            }
            barrier.activeCount.incrementAndGet();
        }
        try {
            OpenHelper helper = database.connectionManager.openHelper;
            SQLiteDatabase db = readOnly ? helper.getReadableDatabase() : helper.getWritableDatabase();
            if (!inTransaction) {
                return block.apply(db);
            }
            db.beginTransaction();
            try {
                Object result = block.apply(db);
                // The transaction is marked successful only after block returns. If block throws,
                // endTransaction rolls its writes back and the exception propagates.
                db.setTransactionSuccessful();
                return result;
            } finally {
                db.endTransaction();
            }
        } finally {
            // The count is decremented in finally, so a failing block or a failure to open the
            // database still leaves it correct.
            barrier.activeCount.decrementAndGet();
        }
    }
}
