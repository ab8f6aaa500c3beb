/*
 * Bundles a package name, a notification id and a Notification in final fields, to be sent as one
 * message object.
 */
package unnamed;

import android.app.Notification;

public final class NotificationRecord {
    public final String packageName;
    public final int id;
    public final Notification notification;

    public NotificationRecord(String packageName, int id, Notification notification) {
        this.packageName = packageName;
        this.id = id;
        this.notification = notification;
    }
}
