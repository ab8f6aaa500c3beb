/*
 * The invalidation tracker over the database's tables.
 */
package unnamed;

import java.util.Map;

public final class TableTracker {
    public TableTracker(BaseDatabase database, Map shadowTables, Map viewTables, String... tableNames) {
    }
}
