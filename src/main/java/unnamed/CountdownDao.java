/*
 * Access to the countdowns table; its queries run through DbUtil on this database.
 */
package unnamed;

public final class CountdownDao {
    public final BaseDatabase database;

    public CountdownDao(BaseDatabase database) {
        this.database = database;
    }
}
