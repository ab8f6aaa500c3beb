package unnamed;

/** An open helper that first copies a prepackaged database file. */
public interface CopyOpenHelper {
}
