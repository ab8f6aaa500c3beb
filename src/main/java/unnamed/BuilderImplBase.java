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

    /** Nothing sets insets by type here, so there is nothing to apply yet when insetsByType is null. */
    public void applyInsetTypes() {
        if (insetsByType != null && insetsByType.length > 0 && insetsByType[0] != null) {
            setSystemWindowInsets(insetsByType[0]);
        }
    }

    public abstract WindowInsetsWrapper build();

    public abstract void setStableInsets(Insets insets);

    public abstract void setSystemWindowInsets(Insets insets);

    public abstract void setSystemGestureInsets(Insets insets);

    public abstract void setMandatorySystemGestureInsets(Insets insets);

    public abstract void setTappableElementInsets(Insets insets);
}
