/*
 * Ends a move: a cancelled move snaps back to translation 0, then the holder is reported finished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public final class MoveAnimatorListener extends AnimatorListenerAdapter {
    public final ListItemAnimator owner;
    public final RecyclerView.ViewHolder holder;
    public final int deltaX, deltaY;
    public final View view;
    public final ViewPropertyAnimator animator;

    public MoveAnimatorListener(ListItemAnimator owner, RecyclerView.ViewHolder holder, int deltaX, View view, int deltaY,
            ViewPropertyAnimator animator) {
        this.owner = owner;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animator = animator;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Reports the start only when the animator actually begins, to pair with the finish
        // reported at the end.
        owner.dispatchMoveStarting(holder);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Puts a cancelled move at its final position straight away, so the row is not left
        // offset. Android's Animator calls onAnimationEnd after a cancel, so the finish below
        // still runs.
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Clears the listener, because the view's property animator is reused and would otherwise
        // call this listener again for a later animation of the same view.
        animator.setListener(null);
        // Reports the finish before removing the holder from the running list. It then checks
        // whether this was the last animation.
        owner.dispatchMoveFinished(holder);
        owner.moveAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }
}
