/*
 * Access to the pancake_counter table.
 */
package unnamed;

public final class PancakeDao {
    public final BaseDatabase database;

    public PancakeDao(BaseDatabase database) {
        this.database = database;
    }
}
