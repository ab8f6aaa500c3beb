/*
 * Starts one batch of queued item animations for a ListItemAnimator. changeType 0 handles moves, 1
 * handles change pairs, and any other value handles additions. Each entry gets a
 * ViewPropertyAnimator with the owner's duration for that kind, and its holder is added to the
 * owner's running list for that kind before a listener is attached. The batch list is then cleared
 * and removed from the owner's pending lists.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class AnimationBatchRunner implements Runnable {
    public final byte changeType;
    public final ListItemAnimator owner;
    public final ArrayList items;

    public AnimationBatchRunner(ListItemAnimator owner, ArrayList list, byte type) {
        changeType = type;
        this.owner = owner;
        items = list;
    }

    @Override
    public final void run() {
        switch (changeType) {
            case 0: {
                // Pending moves
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    MoveRecord move = (MoveRecord) items.get(i);
                    RecyclerView.ViewHolder holder = move.holder;
                    int fromX = move.fromX;
                    int fromY = move.fromY;
                    int toX = move.toX;
                    int toY = move.toY;
                    View view = holder.itemView;
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    // Only an axis that moved animates its translation back to 0. A move from
                    // (0,100) to (0,40) gives deltaY -60, so only translationY is animated.
                    if (deltaX != 0) {
                        view.animate().translationX(0.0F);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0F);
                    }
                    // animate() returns the same animator for a view, so the duration and listener
                    // set below also apply to the translations queued above.
                    ViewPropertyAnimator animator = view.animate();
                    owner.moveAnimations.add(holder);
                    animator.setDuration(owner.getMoveDuration())
                            .setListener(new MoveAnimatorListener(owner, holder, deltaX, view, deltaY, animator))
                            .start();
                }
                items.clear();
                owner.movesList.remove(items);
                return;
            }
            case 1: {
                // Pending changes: the old view fades out, the new one fades in
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    ChangeRecord change = (ChangeRecord) items.get(i);
                    ArrayList changeAnimations = owner.changeAnimations;
                    long duration = owner.getChangeDuration();
                    RecyclerView.ViewHolder oldHolder = change.oldHolder;
                    View newView = null;
                    View oldView;
                    // Either holder may be null, and then only the other side animates.
                    if (oldHolder == null) {
                        oldView = null;
                    } else {
                        oldView = oldHolder.itemView;
                    }
                    RecyclerView.ViewHolder newHolder = change.newHolder;
                    if (newHolder != null) {
                        newView = newHolder.itemView;
                    }
                    // The old view slides by the change offset while fading to 0; for fromX 0 and
                    // toX 50 it ends at translationX 50. The new view returns to translation 0 and
                    // fades to 1, and both use changeDuration.
                    if (oldView != null) {
                        ViewPropertyAnimator animator = oldView.animate().setDuration(duration);
                        changeAnimations.add(change.oldHolder);
                        animator.translationX(change.toX - change.fromX);
                        animator.translationY(change.toY - change.fromY);
                        animator.alpha(0.0F)
                                .setListener(new ChangeAnimatorListener(owner, change, animator, oldView, (byte) 0))
                                .start();
                    }
                    if (newView != null) {
                        ViewPropertyAnimator animator = newView.animate();
                        changeAnimations.add(change.newHolder);
                        animator.translationX(0.0F).translationY(0.0F).setDuration(duration).alpha(1.0F)
                                .setListener(new ChangeAnimatorListener(owner, change, animator, newView, (byte) 1))
                                .start();
                    }
                }
                items.clear();
                owner.changesList.remove(items);
                return;
            }
            default: {
                // Pending additions
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) items.get(i);
                    View view = holder.itemView;
                    // Each added view fades to alpha 1 over addDuration.
                    ViewPropertyAnimator animator = view.animate();
                    owner.addAnimations.add(holder);
                    animator.alpha(1.0F).setDuration(owner.getAddDuration())
                            .setListener(new AddAnimatorListener(owner, holder, view, animator))
                            .start();
                }
                items.clear();
                owner.additionsList.remove(items);
                return;
            }
        }
    }
}
