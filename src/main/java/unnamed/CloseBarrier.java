/*
 * Counts the operations running on a database and blocks new ones once it is closed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class CloseBarrier {
    public final AtomicBoolean closed = new AtomicBoolean();
    public final AtomicInteger activeCount = new AtomicInteger();
    public final CloseAction closeAction;

    public CloseBarrier(CloseAction closeAction) {
        this.closeAction = closeAction;
    }
}
