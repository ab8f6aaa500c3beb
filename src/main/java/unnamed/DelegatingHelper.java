package unnamed;

/** An open helper that wraps another. */
public interface DelegatingHelper {
    OpenHelper getDelegate();
}
