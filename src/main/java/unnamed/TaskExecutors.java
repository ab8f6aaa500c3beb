/*
 * Holds one shared IoExecutor, created once when the class is initialized.
 */
package unnamed;

public final class TaskExecutors {
    public static final IoExecutor ioExecutor = new IoExecutor();
}
