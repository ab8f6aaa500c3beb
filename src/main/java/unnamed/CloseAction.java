/*
 * Closes the database's open helper; the close barrier runs it once no operation is active.
 */
package unnamed;

public final class CloseAction implements Runnable {
    public final BaseDatabase database;

    public CloseAction(BaseDatabase database) {
        this.database = database;
    }

    @Override
    public final void run() {
        database.connectionManager.openHelper.close();
    }
}
