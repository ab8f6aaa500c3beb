/*
 * Shows a countdown in a list row.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.weldelin.amarradi.palatschinkencounter.R;

public final class CountdownItemMapper {
    /**
     * reminderOn is passed in rather than read from item.enabled, so the toggle shows whatever
     * state the caller supplies.
     */
    public final void bind(View row, CountdownItem item, boolean reminderOn) {
        ((TextView) row.findViewById(R.id.countdown_title)).setText(item.title);
        ((TextView) row.findViewById(R.id.countdown_time)).setText(CountdownAdapter.formatCountdown(item));
        ((CompoundButton) row.findViewById(R.id.countdown_reminder)).setChecked(reminderOn);
        View color = row.findViewById(R.id.countdown_color);
        // DEFAULT has no colour resource, so its strip gets colour 0, which is fully transparent.
        color.setBackgroundColor(item.color == ColorSwatch.DEFAULT ? 0 : row.getContext().getColor(item.color.colorRes));
    }
}
