/*
 * Records one item change: its old and new holders, which can be reassigned, and its fixed start
 * and end x and y positions.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ChangeRecord {
    public RecyclerView.ViewHolder oldHolder, newHolder;
    public final int fromX, fromY, toX, toY;

    public ChangeRecord(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY,
            int toX, int toY) {
        this.oldHolder = oldHolder;
        this.newHolder = newHolder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}
