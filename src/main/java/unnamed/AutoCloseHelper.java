package unnamed;

/** An open helper that closes its database after a time without use. */
public interface AutoCloseHelper {
}
