/*
 * Keeps a context and its system NotificationManager. The static LOCK and sideChannel are shared
 * by every instance in the process.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationHelper {
    public static final Object LOCK = new Object();
    public static NotificationSideChannel sideChannel;
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = context.getSystemService(NotificationManager.class);
    }
}
