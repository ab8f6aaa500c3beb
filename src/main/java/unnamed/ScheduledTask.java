/*
 * Kind 3 is the list's tick: it redraws every row with its new time left and runs again one
 * second later, until the fragment's handler drops it.
 */
package unnamed;

public final class ScheduledTask implements Runnable {
    public final CountdownFragment fragment;
    public final byte kind;

    public ScheduledTask(CountdownFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.items.size(), Boolean.TRUE);
        fragment.handler.postDelayed(this, 1000);
    }
}
