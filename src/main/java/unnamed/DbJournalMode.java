/*
 * The two journal modes a database configuration can name.
 */
package unnamed;

public enum DbJournalMode {
    TRUNCATE,
    WRITE_AHEAD_LOGGING
}
