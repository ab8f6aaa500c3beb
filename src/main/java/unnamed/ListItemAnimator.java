/*
 * The countdown list's item animator. Removed rows go at once; moves slide the row from its old
 * place back to translation 0, changes fade the old row out and the new one in, and additions
 * fade in from alpha 0. animate* queues them, runPendingAnimations hands each kind on as one batch
 * to an AnimationBatchRunner (additions after the moves and changes have run), and ending a row's
 * animation puts it at translation 0 and alpha 1.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Holders pass through three stages. The pending lists are filled by animate*, the batch lists are
 * made by runPendingAnimations, and the *Animations lists hold holders being animated;
 * MoveAnimatorListener removes a holder from these when its animator ends. isRunning checks all
 * nine lists.
 */
public final class ListItemAnimator extends SimpleItemAnimator {
    public final ArrayList<MoveRecord> pendingMoves = new ArrayList<>();
    public final ArrayList<ChangeRecord> pendingChanges = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    /**
     * Each entry is one batch copied out of a pending list. endAnimation removes ended entries and
     * drops any batch left empty.
     */
    public final ArrayList<ArrayList> movesList = new ArrayList<>();
    public final ArrayList<ArrayList> changesList = new ArrayList<>();
    public final ArrayList<ArrayList> additionsList = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();

    @Override
    public final boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ending first clears any older animation of this holder. Removal is not animated, so it
        // is reported finished at once, and false says nothing was queued.
        endAnimation(holder);
        dispatchRemoveFinished(holder);
        return false;
    }

    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // Starts invisible so the queued fade runs up from alpha 0. Returning true asks
        // RecyclerView to call runPendingAnimations.
        holder.itemView.setAlpha(0);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public final boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // Adds any translation still on the view, so a move interrupted midway starts from where
        // the row is drawn. For example, a layout fromY of 100 with translationY -30 gives 70.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        // With no distance left, the move is reported finished at once and nothing is queued.
        if (fromX == toX && fromY == toY) {
            dispatchMoveFinished(holder);
            return false;
        }
        // Shifts the row back to its old place on screen, and the batch later runs the translation
        // to 0. For example, fromY 70 and toY 200 give translationY -130.
        view.setTranslationX(fromX - toX);
        view.setTranslationY(fromY - toY);
        pendingMoves.add(new MoveRecord(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
            int fromX, int fromY, int toX, int toY) {
        // One holder on both sides means the same view is rebound, so it is handled as a move.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        endAnimation(oldHolder);
        if (newHolder != null) {
            endAnimation(newHolder);
            // The new row starts at the old position and invisible. The old holder keeps its
            // current state until its batch runs.
            newHolder.itemView.setTranslationX(fromX - toX);
            newHolder.itemView.setTranslationY(fromY - toY);
            newHolder.itemView.setAlpha(0);
        }
        pendingChanges.add(new ChangeRecord(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public final boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder holder, List<Object> payloads) {
        // Any payload, such as the tick's Boolean.TRUE, lets the same holder be rebound in place.
        // animateChange then gets one holder on both sides and treats it as a move rather than a
        // cross-fade.
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(holder, payloads);
    }

    @Override
    public final void runPendingAnimations() {
        boolean moves = !pendingMoves.isEmpty();
        boolean changes = !pendingChanges.isEmpty();
        if (moves) {
            // The copy is stored before the pending list is cleared, so animate* calls made while
            // this batch runs start a fresh pending list. The runner gets the batch just appended.
            movesList.add(new ArrayList(pendingMoves));
            pendingMoves.clear();
            new AnimationBatchRunner(this, movesList.get(movesList.size() - 1), (byte) 0).run();
        }
        if (changes) {
            changesList.add(new ArrayList(pendingChanges));
            pendingChanges.clear();
            new AnimationBatchRunner(this, changesList.get(changesList.size() - 1), (byte) 1).run();
        }
        if (!pendingAdditions.isEmpty()) {
            ArrayList additions = new ArrayList(pendingAdditions);
            additionsList.add(additions);
            pendingAdditions.clear();
            // Additions wait for the longer of the move and change durations that start now. For
            // example, moves of 250 ms with no changes give 250; with neither, the delay is 0. The
            // runner is posted on the first added view.
            long delay = Math.max(moves ? getMoveDuration() : 0, changes ? getChangeDuration() : 0);
            ((RecyclerView.ViewHolder) additions.get(0)).itemView.postOnAnimationDelayed(
                    new AnimationBatchRunner(this, additions, (byte) 2), delay);
        }
    }

    @Override
    public final void endAnimation(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        // Stops any running property animation before the holder is reported.
        view.animate().cancel();
        // Searches the pending lists and every batch together. Each list is walked backwards, so
        // removing an entry leaves the indices still to visit valid.
        ArrayList<ArrayList> lists = new ArrayList<>();
        lists.add(pendingMoves);
        lists.add(pendingChanges);
        lists.add(pendingAdditions);
        lists.addAll(movesList);
        lists.addAll(changesList);
        lists.addAll(additionsList);
        for (ArrayList list : lists) {
            for (int i = list.size() - 1; i >= 0; i--) {
                Object entry = list.get(i);
                if (entry instanceof ChangeRecord) {
                    ChangeRecord change = (ChangeRecord) entry;
                    // A change entry holds two holders. Only the matching side is cleared and
                    // reported, with true for the old one, and the entry is removed once both
                    // sides are null.
                    boolean old = change.oldHolder == item;
                    if (old || change.newHolder == item) {
                        if (old) {
                            change.oldHolder = null;
                        } else {
                            change.newHolder = null;
                        }
                        dispatchChangeFinished(item, old);
                    }
                    if (change.oldHolder == null && change.newHolder == null) {
                        list.remove(i);
                    }
                } else if (entry instanceof MoveRecord ? ((MoveRecord) entry).holder == item : entry == item) {
                    list.remove(i);
                    if (entry == item) {
                        dispatchAddFinished(item);
                    } else {
                        dispatchMoveFinished(item);
                    }
                }
            }
        }
        // Drops batches emptied above so that isRunning can become false.
        movesList.removeIf(List::isEmpty);
        changesList.removeIf(List::isEmpty);
        additionsList.removeIf(List::isEmpty);
        // An animator cancelled before it started calls no listener, so its holder is ended here.
        if (moveAnimations.remove(item)) {
            dispatchMoveFinished(item);
        }
        if (changeAnimations.remove(item)) {
            dispatchChangeFinished(item, true);
        }
        if (addAnimations.remove(item)) {
            dispatchAddFinished(item);
        }
        // Leaves the view at rest whatever stage it was in, so a reused holder shows no leftover
        // offset or fade.
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setAlpha(1);
        // Reports all animations finished if this holder was the last one.
        dispatchFinishedWhenDone();
    }

    @Override
    public final void endAnimations() {
        // Gathers holders from every list into a separate list first, because endAnimation removes
        // entries from the lists being read.
        ArrayList<RecyclerView.ViewHolder> holders = new ArrayList<>(pendingAdditions);
        holders.addAll(moveAnimations);
        holders.addAll(changeAnimations);
        holders.addAll(addAnimations);
        for (MoveRecord move : pendingMoves) {
            holders.add(move.holder);
        }
        for (ChangeRecord change : pendingChanges) {
            holders.add(change.oldHolder);
            holders.add(change.newHolder);
        }
        for (ArrayList<ArrayList> batches : List.of(movesList, changesList, additionsList)) {
            for (ArrayList batch : batches) {
                for (Object entry : batch) {
                    // Each batch entry adds two slots. The first is the holder, or a change's old
                    // holder; the second is a change's new holder or null. Null slots are skipped
                    // below.
                    holders.add(entry instanceof MoveRecord ? ((MoveRecord) entry).holder
                            : entry instanceof ChangeRecord ? ((ChangeRecord) entry).oldHolder : (RecyclerView.ViewHolder) entry);
                    holders.add(entry instanceof ChangeRecord ? ((ChangeRecord) entry).newHolder : null);
                }
            }
        }
        for (RecyclerView.ViewHolder holder : holders) {
            if (holder != null) {
                endAnimation(holder);
            }
        }
        // Called once more after the loop, even though a single endAnimation may already have
        // reported the finish when the lists emptied.
        dispatchAnimationsFinished();
    }

    @Override
    public final boolean isRunning() {
        // True while any holder is pending, batched or animating.
        return !pendingMoves.isEmpty() || !pendingChanges.isEmpty() || !pendingAdditions.isEmpty()
                || !movesList.isEmpty() || !changesList.isEmpty() || !additionsList.isEmpty()
                || !moveAnimations.isEmpty() || !changeAnimations.isEmpty() || !addAnimations.isEmpty();
    }

    public final void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
