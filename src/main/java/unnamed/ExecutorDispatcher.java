/*
 * Keeps one executor in a final field and adds nothing else.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorDispatcher {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
    }
}
