/*
 * Migrations by start version, then by end version.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.TreeMap;

public final class MigrationRegistry {
    /**
     * Keyed by start version. Each value is a TreeMap from end version to migration, so adding a
     * second migration for the same pair replaces the first.
     */
    public final LinkedHashMap migrations = new LinkedHashMap();

    public MigrationRegistry(byte kind) {
    }

    public final void addMigration(DbMigration migration) {
        ((TreeMap) migrations.computeIfAbsent(migration.startVersion, version -> new TreeMap()))
                .put(migration.endVersion, migration);
    }
}
