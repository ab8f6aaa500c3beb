/*
 * Holds a drawable and its fade progress in two mutable fields.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class ProgressAnimationHolder {
    public Drawable drawable;
    public float fadeProgress;
}
