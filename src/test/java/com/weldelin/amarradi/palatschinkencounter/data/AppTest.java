/*
 * Robolectric tests that drive MainActivity and CountdownStore end to end: the list screen,
 * database persistence and a version 1 to 2 migration, ticking, toggling and deleting rows, time
 * left after a zone change, the add dialog's validation and pickers, the notification hint,
 * reminder alarms and notifications, and the list's item animator. The helpers do four jobs. One
 * starts the activity with notifications enabled. One builds countdown items relative to
 * CountdownFragment.now(). One collects the visible texts from the activity's view tree. One
 * settles pending work by waiting on the fragment's executor and then draining the main looper.
 */
package com.weldelin.amarradi.palatschinkencounter.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;


import com.google.android.material.textfield.TextInputLayout;
import com.weldelin.amarradi.palatschinkencounter.R;
import com.weldelin.amarradi.palatschinkencounter.activity.MainActivity;
import com.weldelin.amarradi.palatschinkencounter.notification.CountdownNotifyReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import unnamed.ColorSwatch;
import unnamed.CountdownFragment;
import unnamed.CountdownItem;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Depth-first walk that skips any view that is not VISIBLE, together with its whole subtree,
     * so text inside hidden or GONE sections is never collected. Non-empty TextView texts are
     * appended in tree order.
     */
    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    static List<String> screen(MainActivity activity) {
        List<String> out = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Submitting an empty task and blocking on get() waits until the executor has run it. Idling
     * the main looper then runs the callbacks that the background work posted, so later assertions
     * see the stored state and the refreshed views.
     */
    static void settle() throws Exception {
        CountdownFragment.executor.submit(() -> {}).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Notifications are switched on before the activity is built, so the notification hint starts
     * off. setup() takes the activity through create, start, resume and visible.
     */
    MainActivity start() {
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Start is always one day before now and the target is hoursAhead hours after now, so a
     * negative hoursAhead gives a target already past; e.g. item(3, "Breakfast", -1, true) targets
     * one hour ago.
     */
    CountdownItem item(long id, String title, int hoursAhead, boolean enabled) {
        LocalDateTime now = CountdownFragment.now();
        return new CountdownItem(id, title, now.minusDays(1), now.plusHours(hoursAhead), enabled, ColorSwatch.BLUE);
    }

    /** The README's start command: prints what MainActivity's screen shows. */
    @Test
    public void startShowsEmptyList() {
        List<String> texts = screen(start());
        texts.forEach(System.out::println);
        // Both strings must be visible when the database holds no countdowns.
        assertTrue(texts.contains("No countdowns yet"));
        assertTrue(texts.contains("Add"));
    }

    @Test
    public void savedCountdownIsReadBackByNewDatabase() {
        CountdownItem saved = item(7, "Pancake day", 5, true);
        new CountdownStore(app).saveCountdown(saved);
        // Clearing the static instance makes the next CountdownStore go through a newly opened
        // database instead of the one just written through.
        AppDatabase.instance = null;
        CountdownItem read = (CountdownItem) new CountdownStore(app).getCountdowns().get(0);
        assertEquals(saved.id, read.id);
        assertEquals(saved.title, read.title);
        assertEquals(saved.startDateTime, read.startDateTime);
        assertEquals(saved.targetDateTime, read.targetDateTime);
        assertEquals(saved.color, read.color);
        assertTrue(read.enabled);
    }

    @Test
    public void version1FileIsMigratedKeepingRows() {
        // Builds a version 1 file by hand, holding only the pancake_counter table with one row and
        // user_version 1. The file is closed so the store opens it fresh.
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("countdowns.db"), null);
        v1.execSQL("CREATE TABLE pancake_counter (id INTEGER PRIMARY KEY NOT NULL, count INTEGER NOT NULL)");
        v1.execSQL("INSERT INTO pancake_counter VALUES (1, 12)");
        v1.setVersion(1);
        v1.close();
        // Saving through the store opens the file and runs the upgrade. The checks afterwards
        // expect version 2 with the old row's count of 12 still there, so the migration must add
        // countdown storage without dropping pancake_counter.
        new CountdownStore(app).saveCountdown(item(1, "After migration", 2, false));
        assertEquals(1, new CountdownStore(app).getCountdowns().size());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("countdowns.db").getPath(), null, 0);
        assertEquals(2, db.getVersion());
        assertEquals(12, android.database.DatabaseUtils.longForQuery(db, "SELECT count FROM pancake_counter WHERE id = 1", null));
        db.close();
    }

    @Test
    public void listShowsCountdownsTicksTogglesAndDeletes() throws Exception {
        CountdownStore store = new CountdownStore(app);
        store.saveCountdown(item(1, "First", 3, false));
        store.saveCountdown(item(2, "Second", 30, false));
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rv_countdowns);
        // Measuring and laying out by hand binds the rows, so their texts reach the view tree that
        // screen() walks.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> before = screen(activity);
        assertTrue(before.contains("First"));
        assertTrue(before.contains("Second"));
        // Second targets 30 hours ahead, which shows as 1d 06:00:00, or as 1d 05:59:59 if a second
        // has already passed.
        assertTrue(before.contains("1d 05:59:59") || before.contains("1d 06:00:00"));
        // The real one-second sleep moves the wall clock the countdown reads, and idling the
        // looper for a second runs the tick. Laying out again rebinds the rows, after which 1d
        // 06:00:00 must be gone.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list.layout(0, 0, 1000, 2000);
        assertFalse(screen(activity).contains("1d 06:00:00"));

        // Adapter row 0 and store index 0 are both expected to be First. Clicking its reminder
        // toggle must, after settle, leave the stored row enabled.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.countdown_reminder).performClick();
        settle();
        assertTrue(((CountdownItem) store.getCountdowns().get(0)).enabled);

        // Tapping row 1 opens its dialog, and the neutral button is expected to delete it, leaving
        // one stored row and no Second on screen.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        assertEquals(1, store.getCountdowns().size());
        assertFalse(screen(activity).contains("Second"));
    }

    @Test
    public void timeLeftFollowsAZoneChange() {
        // now() is called once under the original zone, before the switch.
        CountdownFragment.now();
        java.util.TimeZone home = java.util.TimeZone.getDefault();
        // Switches to UTC+5 if the home zone's raw offset is 0, and to UTC+0 otherwise, so the raw
        // offset always changes; e.g. a home of UTC+1 switches to UTC+0.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(home.getRawOffset() == 0 ? 5 : 0)));
        try {
            // The item is built from LocalDateTime.now() in the new zone, so a target two hours
            // ahead must show 02:00:00 or 01:59:xx. A clock still in the old zone would be off by
            // whole hours.
            LocalDateTime now = LocalDateTime.now();
            new CountdownStore(app).saveCountdown(new CountdownItem(1, "Trip", now.minusDays(1), now.plusHours(2), false, ColorSwatch.BLUE));
            RecyclerView list = start().findViewById(R.id.rv_countdowns);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            String left = ((TextView) list.getChildAt(0).findViewById(R.id.countdown_time)).getText().toString();
            assertTrue(left, left.equals("02:00:00") || left.startsWith("01:59:"));
        } finally {
            java.util.TimeZone.setDefault(home);
        }
    }

    @Test
    public void hintAsksForNotificationPermission() {
        MainActivity activity = start();
        // Notifications are turned off only after start, and updateNotificationHint is called
        // directly so the fragment checks again without a lifecycle event.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        ((CountdownFragment) activity.getSupportFragmentManager().findFragmentByTag("countdowns")).updateNotificationHint();
        assertTrue(screen(activity).contains("Notifications are off, so reminders can't show."));
        // Tapping allow must start the system permission request, which Robolectric records as an
        // activity started for result with the REQUEST_PERMISSIONS action.
        activity.findViewById(R.id.notification_allow).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
    }

    @Test
    public void dialogValidatesAndSavesThroughPickers() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.fab_add_countdown).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Saving an empty form must set the title error and store nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextInputLayout title = dialog.findViewById(R.id.til_title);
        assertEquals("Enter a title", String.valueOf(title.getError()));
        assertTrue(new CountdownStore(app).getCountdowns().isEmpty());

        title.getEditText().setText("Carnival");
        TextInputLayout date = dialog.findViewById(R.id.til_date);
        // 31.02.2027 has the day.month.year shape of the hint, but February has no 31st, so it
        // must be rejected with the format message and nothing stored.
        date.getEditText().setText("31.02.2027");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Enter a date as 24.12.2026", String.valueOf(date.getError()));
        assertTrue(new CountdownStore(app).getCountdowns().isEmpty());
        // The end icon opens the date picker as a fragment tagged countdown_date. Confirming it
        // unchanged writes the picker's default selection, which the check further down expects to
        // be today.
        date.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("countdown_date");
        picker.getDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.widget.CheckBox) dialog.findViewById(R.id.cb_time)).setChecked(true);
        // Checking cb_time reveals til_time, whose end icon opens the time picker tagged
        // countdown_time. Its OK is pressed with the default time.
        TextInputLayout time = dialog.findViewById(R.id.til_time);
        time.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        picker = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("countdown_time");
        picker.getDialog().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date field must now hold today's date in DateUtils.DATE_FORMATTER form, written by
        // the date picker's confirm.
        assertEquals(CountdownFragment.now().toLocalDate().format(unnamed.DateUtils.DATE_FORMATTER), date.getEditText().getText().toString());
        // The time is then typed directly as 23:59:59, the last second of today, so the target is
        // still ahead of now when saved and the save leads to a scheduled alarm.
        time.getEditText().setText("23:59:59");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        CountdownItem saved = (CountdownItem) new CountdownStore(app).getCountdowns().get(0);
        assertEquals("Carnival", saved.title);
        assertTrue(screen(activity).contains("Carnival"));
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }

    @Test
    public void reminderIsScheduledAndPostsWhenDue() {
        start();
        CountdownStore store = new CountdownStore(app);
        // Saving an enabled countdown one hour ahead must schedule an alarm, as the next line
        // checks.
        store.saveCountdown(item(3, "Breakfast", 1, true));
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The receiver is called directly with the same long countdown_id extra the alarm intent
        // carries, instead of waiting for the alarm to fire.
        Intent alarm = new Intent().putExtra("countdown_id", 3L);
        new CountdownNotifyReceiver().onReceive(app, alarm);
        // While the target is still ahead, the delivery posts nothing.
        assertEquals(0, shadowOf(manager).size());

        // Re-saving id 3 with a target one hour in the past makes the same delivery post a
        // notification titled Breakfast, whose tap intent carries show_countdowns set to true.
        store.saveCountdown(item(3, "Breakfast", -1, true));
        new CountdownNotifyReceiver().onReceive(app, alarm);
        assertEquals("Breakfast", shadowOf(manager).getAllNotifications().get(0).extras.getString("android.title"));
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra("show_countdowns", false));
    }

    @Test
    public void listAnimatorRunsBatchesAndSettlesViews() {
        CountdownStore store = new CountdownStore(app);
        store.saveCountdown(item(1, "First", 3, false));
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rv_countdowns);
        // Two seconds of looper time let the initial list appear and any first animations finish
        // before the change.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Adding Zero and calling refresh gives the list a second row, and the exact 1000 by 2000
        // layout pass starts the item animator.
        store.saveCountdown(item(0, "Zero", 2, false));
        ((CountdownFragment) activity.getSupportFragmentManager().findFragmentByTag("countdowns")).refresh();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        assertTrue(list.getItemAnimator().isRunning());
        // After two more seconds the animator must be idle, with both rows at rest: no vertical
        // offset and full opacity, so no view is left mid-animation.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(list.getItemAnimator().isRunning());
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(0f, list.getChildAt(i).getTranslationY(), 0f);
            assertEquals(1f, list.getChildAt(i).getAlpha(), 0f);
        }
    }
}
