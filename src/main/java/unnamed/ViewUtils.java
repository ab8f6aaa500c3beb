/*
 * Reminder alarms: each countdown with its reminder on gets an alarm at its target time that
 * delivers its id to CountdownNotifyReceiver; an exact alarm where the app may set one.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.weldelin.amarradi.palatschinkencounter.notification.CountdownNotifyReceiver;

import java.time.ZoneId;

public final class ViewUtils {
    public static PendingIntent alarmIntent(Context context, long id) {
        Intent intent = new Intent(context, CountdownNotifyReceiver.class).putExtra("countdown_id", id);
        return PendingIntent.getBroadcast(context, Long.hashCode(id), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void scheduleCountdown(Context context, CountdownItem countdown) {
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        long triggerAt = countdown.targetDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        PendingIntent operation = alarmIntent(context, countdown.id);
        // Before API 31 exact alarms need no permission, and canScheduleExactAlarms doesn't exist.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, operation);
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, operation);
        }
    }

    public static void cancelCountdown(Context context, long id) {
        context.getSystemService(AlarmManager.class).cancel(alarmIntent(context, id));
    }

    /** A saved countdown with its reminder on and its target ahead is scheduled; any other is cancelled. */
    public static void onCountdownSaved(Context context, CountdownItem item) {
        if (item.enabled && item.targetDateTime.isAfter(CountdownFragment.now())) {
            scheduleCountdown(context, item);
        } else {
            cancelCountdown(context, item.id);
        }
    }
}
