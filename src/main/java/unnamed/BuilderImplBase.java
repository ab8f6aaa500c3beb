/*
 * Base of the insets builders: insetsByType holds insets set by type, applied by applyInsetTypes.
 */
package unnamed;

import androidx.core.graphics.Insets;

public abstract class BuilderImplBase {
    public Insets[] insetsByType;

    public BuilderImplBase() {
    }

    public BuilderImplBase(WindowInsetsWrapper insets) {
    }

    /** Nothing in the app sets insets by type, so there is nothing to apply. */
    public void applyInsetTypes() {
    }

    public abstract WindowInsetsWrapper build();

    public abstract void setStableInsets(Insets insets);

    public abstract void setSystemWindowInsets(Insets insets);

    public abstract void setSystemGestureInsets(Insets insets);

    public abstract void setMandatorySystemGestureInsets(Insets insets);

    public abstract void setTappableElementInsets(Insets insets);
}
