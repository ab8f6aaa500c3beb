/*
 * The dialog's delete button: deletes the countdown off the main thread, then reloads the list.
 */
package unnamed;

import android.content.DialogInterface;

public final class DeleteClickListener implements DialogInterface.OnClickListener {
    public final CountdownFragment fragment;
    public final CountdownItem countdown;

    public DeleteClickListener(CountdownFragment fragment, CountdownItem countdown, byte kind) {
        this.fragment = fragment;
        this.countdown = countdown;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CountdownItemDeleter deleter = fragment.adapter.deleter;
        CountdownFragment.executor.execute(() -> {
            deleter.delete(countdown);
            fragment.handler.post(fragment::refresh);
        });
    }
}
