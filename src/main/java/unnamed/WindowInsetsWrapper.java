/*
 * Platform WindowInsets with the insets overridden by type; impl is the part that holds them.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public final class WindowInsetsWrapper {
    public final WindowInsets insets;
    public final WindowInsetsWrapper impl = this;
    public Insets[] overriddenInsets;

    public WindowInsetsWrapper(WindowInsets insets) {
        this.insets = insets;
    }

    public static WindowInsetsWrapper of(View view, WindowInsets insets) {
        return new WindowInsetsWrapper(insets);
    }

    public final WindowInsets toWindowInsets() {
        return insets;
    }

    public final void setOverriddenInsets(Insets[] insets) {
        overriddenInsets = insets;
    }
}
