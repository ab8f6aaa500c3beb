/*
 * Handles a broadcast that carries a countdown id and posts a reminder notification once that
 * countdown is due. It reloads every stored countdown and scans for the id. A match whose time
 * still lies ahead is scheduled again instead of shown. If notifications are allowed, it creates
 * the "countdowns" channel and builds a notification that opens MainActivity. The notification is
 * then posted directly, or queued on a shared side channel and cancelled locally when its extras
 * request that.
 */
package com.weldelin.amarradi.palatschinkencounter.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.weldelin.amarradi.palatschinkencounter.R;
import com.weldelin.amarradi.palatschinkencounter.activity.MainActivity;
import com.weldelin.amarradi.palatschinkencounter.data.CountdownStore;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BuilderExtensions;
import unnamed.CountdownAdapter;
import unnamed.ColorSwatch;
import unnamed.CountdownItem;
import unnamed.Fallback;
import unnamed.NotificationHelper;
import unnamed.NotificationRecord;
import unnamed.NotificationSideChannel;
import unnamed.ViewUtils;

public class CountdownNotifyReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The default -1 is used when the extra is absent, so such a broadcast only acts if a
        // stored countdown happens to have id -1.
        long countdownId = intent.getLongExtra("countdown_id", -1L);
        // The list is reloaded from CountdownStore on every broadcast, and only the first
        // countdown whose id matches is handled; with no match the loop ends and nothing is
        // posted.
        ArrayList<CountdownItem> countdowns = new CountdownStore(context)
                .getCountdowns();
        int size = countdowns.size();
        for (int index = 0; index < size; index++) {
            CountdownItem countdown = countdowns.get(index);
            if (countdown.id == countdownId) {
                // Not due yet: reschedule instead of notifying
                if (countdown.targetDateTime.isAfter(LocalDateTime.now())) {
                    ViewUtils.scheduleCountdown(context, countdown);
                    return;
                }
                NotificationHelper notificationHelper = new NotificationHelper(context);
                // When notifications are not allowed the method returns without posting and
                // without scheduling again, so this alarm is simply dropped.
                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
                    AudioAttributes audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;

                    String channelName = context.getString(R.string.countdown_channel_name);
                    String channelDescription = context.getString(
                            R.string.countdown_channel_description);
                    // The channel id "countdowns" must match the id given to the builder and the
                    // tag used for notify and cancel. Calling createNotificationChannel again for
                    // an existing id does not reset the sound or vibration a user has changed.
                    NotificationChannel notificationChannel =
                            new NotificationChannel("countdowns", channelName, NotificationManager.IMPORTANCE_DEFAULT);
                    notificationChannel.setDescription(channelDescription);
                    notificationChannel.setGroup(null);
                    notificationChannel.setShowBadge(true);
                    // The channel uses the system default notification sound with lights and
                    // vibration turned off. On channel-based Android versions these channel
                    // settings decide the alert, not the builder calls further down.
                    notificationChannel.setSound(uri, audioAttributes);
                    notificationChannel.enableLights(false);
                    notificationChannel.setLightColor(0);
                    notificationChannel.setVibrationPattern(null);
                    notificationChannel.enableVibration(false);
                    NotificationManager notificationManager =
                            notificationHelper.notificationManager;
                    notificationManager.createNotificationChannel(notificationChannel);
                    // Tapping the notification starts MainActivity with the boolean extra
                    // show_countdowns set to true.
                    Intent openIntent = new Intent(context, MainActivity.class)
                            .putExtra("show_countdowns", true)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The request code is Long.hashCode(id), for example 7 for id 7, so each
                    // countdown gets its own PendingIntent slot. Two ids that hash alike would
                    // share one slot.
                    PendingIntent contentIntent = PendingIntent.getActivity(context,
                            Long.hashCode(countdown.id),
                            openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    ArrayList actions = new ArrayList();
                    ArrayList personList = new ArrayList();
                    ArrayList invisibleActions = new ArrayList();
                    // A blank Notification serves as a template whose default fields feed the
                    // builder; only when, audioStreamType, icon and flags are set on it.
                    Notification notification = new Notification();
                    notification.when = System.currentTimeMillis();
                    notification.audioStreamType = -1;
                    ArrayList people = new ArrayList();
                    notification.icon = R.drawable.outline_hourglass_24;
                    String title = countdown.title;
                    // The title is the countdown text capped at 5120 characters, so a
                    // 6000-character text shows only its first 5120; a null text passes through as
                    // null.
                    CharSequence truncateString = title != null && title.length() > 5120
                            ? title.subSequence(0, 5120) : title;
                    // The body inserts the result of CountdownAdapter.formatCountdown into the
                    // countdown_notification_text string resource and applies the same
                    // 5120-character cap.
                    String body = context.getString(R.string.countdown_notification_text,
                            CountdownAdapter.formatCountdown(countdown));
                    CharSequence truncateString2 = body != null && body.length() > 5120
                            ? body.subSequence(0,
                            5120) : body;
                    // The flag is read back in the setAutoCancel call below, so the notification is
                    // removed when the user taps it.
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    ColorSwatch colorSwatch = countdown.color;
                    // ColorSwatch.DEFAULT leaves the accent colour at 0; any other swatch resolves
                    // its colour resource through the context.
                    int accentColor = colorSwatch != ColorSwatch.DEFAULT
                            ? context.getColor(colorSwatch.colorRes) : 0;
                    // The same hash serves as notification id for both notify and cancel, so a
                    // later notification for the same countdown replaces the earlier one.
                    int notificationId = Long.hashCode(countdown.id);
                    Bundle bundle = new Bundle();
                    Notification.Builder builder = new Notification.Builder(context, "countdowns");
                    builder.setWhen(notification.when)
                            .setSmallIcon(notification.icon, notification.iconLevel)
                            .setContent(notification.contentView)
                            .setTicker(notification.tickerText, null)
                            .setVibrate(notification.vibrate)
                            .setLights(notification.ledARGB, notification.ledOnMS,
                                    notification.ledOffMS)
                            .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                            .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                            .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                            .setDefaults(notification.defaults)
                            .setContentTitle(truncateString)
                            .setContentText(truncateString2)
                            .setContentInfo(null)
                            .setContentIntent(contentIntent)
                            .setDeleteIntent(notification.deleteIntent)
                            .setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                            .setNumber(0)
                            .setProgress(0, 0, false);
                    builder.setLargeIcon((Icon) null);
                    builder.setSubText(null)
                            .setUsesChronometer(false)
                            .setPriority(0);
                    Iterator it = actions.iterator();
                    if (it.hasNext()) {
                        it.next();
                        Fallback.abort();
                        return;
                    }
                    int i4 = 0;
                    // The notification is categorised as "reminder". The sound passed here comes
                    // from template fields that were never set.
                    builder.setShowWhen(true).setLocalOnly(false).setGroup(null)
                            .setSortKey(null)
                            .setGroupSummary(false)
                            .setCategory("reminder")
                            .setColor(accentColor)
                            .setVisibility(Notification.VISIBILITY_PRIVATE)
                            .setPublicVersion(null)
                            .setSound(notification.sound, notification.audioAttributes);
                    if (!people.isEmpty()) {
                        int size2 = people.size();
                        while (i4 < size2) {
                            builder.addPerson(((String)
                                    people.get(i4)));
                            i4 += 1;
                        }
                    }
                    Bundle extrasBundle;
                    // Car extension bundles are built only when invisibleActions has entries; otherwise
                    // the builder receives null extras.
                    if (invisibleActions.size() > 0) {
                        extrasBundle = new Bundle();
                        Bundle bundle3 = extrasBundle.getBundle("android.car.EXTENSIONS");
                        if (bundle3 == null) {
                            bundle3 = new Bundle();
                        }
                        Bundle bundle4 = new Bundle(bundle3);
                        Bundle bundle5 = new Bundle();
                        if (invisibleActions.size() > 0) {
                            Object obj = invisibleActions.get(0);
                            if (obj == null) {
                                throw null;
                            }
                            Fallback.abort();
                            return;
                        }
                        bundle3.putBundle("invisible_actions", bundle5);
                        bundle4.putBundle("invisible_actions", bundle5);
                        extrasBundle.putBundle("android.car.EXTENSIONS", bundle3);
                        bundle.putBundle("android.car.EXTENSIONS", bundle4);
                    } else {
                        extrasBundle = null;
                    }
                    builder.setExtras(extrasBundle)
                            .setRemoteInputHistory((CharSequence[]) null)
                            .setBadgeIconType(0)
                            .setSettingsText(null)
                            .setShortcutId(null)
                            .setTimeoutAfter(0L)
                            .setGroupAlertBehavior(0);
                    // Sound, defaults, lights and vibration are cleared on the builder, so on
                    // channel-based versions the alert follows the channel configured above.
                    builder.setSound(null).setDefaults(0)
                            .setLights(0, 0, 0)
                            .setVibrate(null);
                    Iterator it2 = personList.iterator();
                    if (it2.hasNext()) {
                        it2.next();
                        Fallback.abort();
                        return;
                    }
                    // The two BuilderExtensions calls run only on API level 29 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        BuilderExtensions.applyApi29Settings(builder);
                        BuilderExtensions.applyApi29Extras(builder);
                    }
                    Notification notificationObj = builder.build();
                    Bundle extras = notificationObj.extras;
                    // The side channel is used only when the built extras hold useSideChannel as
                    // true. Missing extras or a missing key read as false and lead to a direct
                    // notify.
                    if (extras == null || !extras.getBoolean(
                            "android.support.useSideChannel")) {
                        notificationManager.notify("countdowns", notificationId,
                                notificationObj);
                    } else {
                        // Deliver through the side channel and drop any directly posted copy
                        String packageName = notificationHelper.context.getPackageName();
                        // The record carries the package name, the id hash and the built
                        // notification so the side channel can deliver it without this receiver's
                        // context.
                        NotificationRecord record = new NotificationRecord(packageName,
                                notificationId, notificationObj);
                        // LOCK guards the lazy creation of the static sideChannel, so concurrent
                        // broadcasts share one instance. It is built from the application context
                        // so it does not keep this receiver's context alive.
                        synchronized (NotificationHelper.LOCK) {
                            NotificationSideChannel notificationSideChannel =
                                    NotificationHelper.sideChannel;
                            if (notificationSideChannel == null) {
                                Context applicationContext =
                                        notificationHelper.context.getApplicationContext();
                                notificationSideChannel =
                                        new NotificationSideChannel(applicationContext);
                                NotificationHelper.sideChannel = notificationSideChannel;
                            }
                            // The record is handed to the side channel's handler as message 0 and
                            // processed asynchronously, after this method may already have
                            // returned.
                            notificationSideChannel.handler.obtainMessage(0, record).sendToTarget();
                        }
                        // Cancelling with the same tag and id removes any copy of this countdown's
                        // notification that was earlier posted directly, leaving only the
                        // side-channel delivery.
                        notificationManager.cancel("countdowns", notificationId);
                    }
                    // Only the first matching countdown is processed; any later entry with the
                    // same id is ignored.
                    return;
                }
                return;
            }
        }
    }
}
