/*
 * Runs its tasks one after another on the wrapped executor.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialTransactionExecutor implements Executor {
    public final Executor executor;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    /**
     * The wrapped task most recently handed to the executor, or null once the queue has drained.
     */
    public Runnable active;

    public SerialTransactionExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public final synchronized void execute(Runnable task) {
        // Each task is wrapped so that the next one is scheduled in finally, even when this one
        // throws.
        tasks.offer(() -> {
            try {
                task.run();
            } finally {
                scheduleNext();
            }
        });
        // Starts the chain only when nothing is active. Otherwise the running task's finally picks
        // this one up.
        if (active == null) {
            scheduleNext();
        }
    }

    /**
     * Synchronized together with execute, so the queue and active are never changed by two threads
     * at once.
     */
    public final synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
