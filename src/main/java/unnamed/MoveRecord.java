/*
 * Holds one queued move: the holder plus its start and end positions in pixels, with any earlier
 * translation already added to the start.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class MoveRecord {
    public final RecyclerView.ViewHolder holder;
    public final int fromX, fromY, toX, toY;

    public MoveRecord(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        this.holder = holder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}
