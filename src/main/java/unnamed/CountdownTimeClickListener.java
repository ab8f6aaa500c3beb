/*
 * Clicks on a list row, whose views carry their countdown as tag: kind 0 opens it for editing,
 * kind 1 turns its reminder on or off and saves that.
 */
package unnamed;

import android.view.View;

public final class CountdownTimeClickListener implements View.OnClickListener {
    public final CountdownFragment fragment;
    public final byte kind;

    public CountdownTimeClickListener(CountdownFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        CountdownItem item = (CountdownItem) view.getTag();
        if (kind == 0) {
            fragment.showCountdownDialog(item);
            return;
        }
        CountdownItem toggled = new CountdownItem(item.id, item.title, item.startDateTime, item.targetDateTime,
                !item.enabled, item.color);
        CountdownFragment.executor.execute(() -> {
            fragment.repository.saveCountdown(toggled);
            fragment.handler.post(fragment::refresh);
        });
    }
}
