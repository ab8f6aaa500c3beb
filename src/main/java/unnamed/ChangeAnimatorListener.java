/*
 * Ends one side of a change (kind 0 the old view, 1 the new one): the view is put back to alpha 1
 * and translation 0, then its holder is reported finished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listens to one of the two animations of a change. kind picks which of change's holders is
 * reported to owner.
 */
public final class ChangeAnimatorListener extends AnimatorListenerAdapter {
    public final ListItemAnimator owner;
    public final ChangeRecord change;
    public final ViewPropertyAnimator animator;
    public final View view;
    public final byte kind;

    public ChangeAnimatorListener(ListItemAnimator owner, ChangeRecord change, ViewPropertyAnimator animator, View view,
            byte kind) {
        this.owner = owner;
        this.change = change;
        this.animator = animator;
        this.view = view;
        this.kind = kind;
    }

    /**
     * The holder is read from change on every call rather than stored, so it follows any later
     * update to change's non-final holder fields.
     */
    public final RecyclerView.ViewHolder holder() {
        return kind == 0 ? change.oldHolder : change.newHolder;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // The boolean tells owner whether this is the change's old holder.
        owner.dispatchChangeStarting(holder(), kind == 0);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // After the listener is cleared, alpha and translation are reset so the view does not keep
        // the faded or shifted state of this change once it is reused.
        animator.setListener(null);
        view.setAlpha(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        owner.dispatchChangeFinished(holder(), kind == 0);
        // The holder is removed before dispatchFinishedWhenDone is called, so that check no longer
        // counts this side of the change.
        owner.changeAnimations.remove(holder());
        owner.dispatchFinishedWhenDone();
    }
}
