/*
 * Posts the notification records it is sent as message 0 on the main thread.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class NotificationSideChannel {
    public final Handler handler;

    public NotificationSideChannel(Context context) {
        // Fetched once; the handler callback below uses it for every message.
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // Runs on the main looper whatever thread sends the message. The message's obj must be a
        // NotificationRecord, and returning true marks the message as handled.
        handler = new Handler(Looper.getMainLooper(), message -> {
            NotificationRecord record = (NotificationRecord) message.obj;
            notificationManager.notify(record.id, record.notification);
            return true;
        });
    }
}
