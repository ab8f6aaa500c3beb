/*
 * Runs database work on a pool of background threads.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class IoExecutor implements Executor {
    public final ExecutorService pool = Executors.newFixedThreadPool(4);

    @Override
    public final void execute(Runnable task) {
        pool.execute(task);
    }
}
