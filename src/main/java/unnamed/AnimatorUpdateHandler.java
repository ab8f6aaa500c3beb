/*
 * A single update listener that serves several animations, picked by kind. Kind 0 stores the
 * interpolated fraction in a SlideAnimationState. Kind 1 sets a DrawerLayout scrim whose alpha
 * comes from the fraction. Kinds 2 and 3 apply the animated float as an alpha. Any other kind,
 * including 4 from the two-argument constructor, invalidates a parent view on every frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.animation.AnimationUtils;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final byte kind;

    public AnimatorUpdateHandler(ViewHolderWrapper wrapper, View view) {
        kind = 4;
        target = wrapper;
    }

    public AnimatorUpdateHandler(Object obj, byte b) {
        kind = b;
        target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
                SlideAnimationState state = (SlideAnimationState) target;
                state.progress.value = state.interpolator.getInterpolation(state.animator.getAnimatedFraction());
                return;
            case 1:
                ((DrawerLayout) target).setScrimColor(ColorUtils.setAlphaComponent(-1728053248,
                        AnimationUtils.lerp(153, 0, valueAnimator.getAnimatedFraction())));
                return;
            case 2:
                AnimationHolderBase holder = (DrawerAnimationHolder) target;
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                holder.contentView.setAlpha(floatValue);
                return;
            case 3:
                ProgressAnimationHolder holder2 = (ProgressAnimationHolder) target;
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // The float is scaled to the drawable's 0–255 range and truncated, so 0.5 gives
                // 127. The raw value is also kept in fadeProgress.
                holder2.drawable.setAlpha((int) (255.0f * floatValue2));
                holder2.fadeProgress = floatValue2;
                return;
            default:
                ((View) ((ViewHolderBinding) ((ViewHolderWrapper) target).owner).rootView.getParent()).invalidate();
                return;
        }
    }
}
