/*
 * Ends an addition: a cancelled one is put at alpha 1, then the holder is reported finished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listens to the animation of one added holder's view and reports that addition's start and end to
 * the ListItemAnimator that owns it.
 */
public final class AddAnimatorListener extends AnimatorListenerAdapter {
    public final ListItemAnimator owner;
    public final RecyclerView.ViewHolder holder;
    public final View view;
    public final ViewPropertyAnimator animator;

    public AddAnimatorListener(ListItemAnimator owner, RecyclerView.ViewHolder holder, View view,
            ViewPropertyAnimator animator) {
        this.owner = owner;
        this.holder = holder;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        owner.dispatchAddStarting(holder);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Only the alpha is restored here. onAnimationEnd still follows a cancel, so the finish
        // steps below run in both cases.
        view.setAlpha(1);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The listener is cleared first so that a later animation on this view's property animator
        // does not call back for this finished holder.
        animator.setListener(null);
        owner.dispatchAddFinished(holder);
        // The holder leaves addAnimations before dispatchFinishedWhenDone is called, so that check
        // no longer counts this addition.
        owner.addAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }
}
