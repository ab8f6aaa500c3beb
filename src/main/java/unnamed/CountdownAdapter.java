/*
 * The countdown list: one row per item with its colour, title, time left and reminder
 * toggle. Rows keep the item's id, so a reload animates only what changed.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weldelin.amarradi.palatschinkencounter.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;

public final class CountdownAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<CountdownItem> items = new ArrayList<>();
    /**
     * Ids whose reminder toggle is shown as on. onBindViewHolder checks this set, not the item's
     * own enabled flag.
     */
    public final HashSet<Long> reminderIds = new HashSet<>();
    public final CountdownItemMapper mapper;
    public final View.OnClickListener editListener;
    public final View.OnClickListener reminderListener;
    public final CountdownItemDeleter deleter;

    public CountdownAdapter(CountdownItemMapper mapper, CountdownTimeClickListener editListener,
            CountdownTimeClickListener reminderListener, CountdownItemDeleter deleter) {
        this.mapper = mapper;
        this.editListener = editListener;
        this.reminderListener = reminderListener;
        this.deleter = deleter;
        // This has to be set before the adapter is attached. With it, the ids from getItemId let
        // RecyclerView match a row to the same countdown across a data change.
        setHasStableIds(true);
    }

    /** The time left until the target, never below zero: "2d 03:04:05", or "03:04:05" within a day. */
    public static String formatCountdown(CountdownItem item) {
        // The time left is measured from CountdownFragment.now(). A past target gives a negative
        // duration, which the next line clamps to 0, shown as 00:00:00.
        Duration left = Duration.between(CountdownFragment.now(), item.targetDateTime);
        long seconds = Math.max(0, left.getSeconds());
        // Example: 183845 seconds is 2 days, 3 hours, 4 minutes and 5 seconds. seconds / 3600 % 24
        // gives 3, seconds / 60 % 60 gives 4, and seconds % 60 gives 5.
        String time = String.format("%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
        // The day part appears only from 86400 seconds on, so 183845 becomes "2d 03:04:05" and
        // 86399 becomes "23:59:59".
        return seconds >= 86400 ? seconds / 86400 + "d " + time : time;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_countdown, parent, false);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {};
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountdownItem item = items.get(position);
        mapper.bind(holder.itemView, item, reminderIds.contains(item.id));
        // The item is stored as the row's tag, and below as the toggle's tag, because the shared
        // click listeners read the countdown from the tag of the clicked view.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(editListener);
        View reminder = holder.itemView.findViewById(R.id.countdown_reminder);
        reminder.setTag(item);
        reminder.setOnClickListener(reminderListener);
    }
}
