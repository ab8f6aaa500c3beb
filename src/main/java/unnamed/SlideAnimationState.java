/*
 * A slide's animator and interpolator; progress is where the interpolated fraction is kept.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.animation.TimeInterpolator;

public final class SlideAnimationState {
    public final SlideAnimationState progress = this;
    public float value;
    public ValueAnimator animator;
    public TimeInterpolator interpolator;
}
