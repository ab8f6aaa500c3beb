/*
 * Collects window insets in a platform WindowInsets.Builder and wraps the result as a
 * WindowInsetsWrapper. Each setter converts its Insets to platform insets and passes them to
 * the Api29 or Api30 helper. build then applies the inset types, builds the platform insets and
 * copies insetsByType onto the wrapper as overridden insets.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public class PlatformInsetsBuilder extends BuilderImplBase {
    public final WindowInsets.Builder builder;

    public PlatformInsetsBuilder() {
        builder = WindowInsetsApi29Helper.newBuilder();
    }

    /**
     * Starts from the given insets' platform object when there is one; otherwise it starts from an
     * empty builder.
     */
    public PlatformInsetsBuilder(WindowInsetsWrapper insets) {
        super(insets);
        WindowInsets platformInsets = insets.toWindowInsets();
        builder = platformInsets != null ? WindowInsetsApi30Helper.newBuilder(platformInsets)
                : WindowInsetsApi29Helper.newBuilder();
    }

    @Override
    public WindowInsetsWrapper build() {
        // applyInsetTypes runs before builder.build, so whatever it writes to the builder ends up
        // in the result.
        applyInsetTypes();
        WindowInsetsWrapper insets = WindowInsetsWrapper.of(null, builder.build());
        Insets[] overridden = insetsByType;
        insets.impl.setOverriddenInsets(overridden);
        return insets;
    }

    @Override
    public void setStableInsets(Insets stableInsets) {
        WindowInsetsApi30Helper.setStableInsets(builder, stableInsets.toPlatformInsets());
    }

    @Override
    public void setSystemWindowInsets(Insets systemWindowInsets) {
        WindowInsetsApi29Helper.setSystemWindowInsets(builder, systemWindowInsets.toPlatformInsets());
    }

    @Override
    public void setSystemGestureInsets(Insets insets) {
        WindowInsetsApi29Helper.setSystemGestureInsets(builder, insets.toPlatformInsets());
    }

    @Override
    public void setMandatorySystemGestureInsets(Insets insets) {
        WindowInsetsApi29Helper.setMandatorySystemGestureInsets(builder, insets.toPlatformInsets());
    }

    @Override
    public void setTappableElementInsets(Insets insets) {
        WindowInsetsApi30Helper.setTappableElementInsets(builder, insets.toPlatformInsets());
    }
}
