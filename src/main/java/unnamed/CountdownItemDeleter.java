/*
 * Deletes a countdown from the database and cancels its reminder.
 */
package unnamed;

import com.weldelin.amarradi.palatschinkencounter.data.CountdownStore;

public final class CountdownItemDeleter {
    public final CountdownStore repository;

    public CountdownItemDeleter(CountdownStore repository) {
        this.repository = repository;
    }

    public final void delete(CountdownItem item) {
        // Only the id is filled in, because the kind 1 delete of DaoWriteBlock matches on id
        // alone.
        CountdownEntity row = new CountdownEntity();
        row.id = item.id;
        // This runs on the calling thread in a write transaction. If the delete throws, the
        // reminder below is not cancelled.
        DbUtil.performBlocking(repository.countdownDao.database, false, true,
                new DaoWriteBlock(repository.countdownDao, row, (byte) 1));
        ViewUtils.cancelCountdown(repository.context, item.id);
    }
}
