/*
 * Builder settings from API 29 on: system-made contextual actions allowed, no bubble.
 */
package unnamed;

import android.app.Notification;

public final class BuilderExtensions {
    public static void applyApi29Settings(Notification.Builder builder) {
        builder.setAllowSystemGeneratedContextualActions(true);
    }

    public static void applyApi29Extras(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }
}
