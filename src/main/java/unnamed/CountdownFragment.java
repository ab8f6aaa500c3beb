/*
 * Shows the stored countdowns in a list and lets the user add or edit one through a dialog with
 * date and time pickers and colour swatches; an existing countdown's dialog also gets a delete
 * button. onViewCreated creates the CountdownStore and the adapter, then calls refresh. refresh
 * reloads the items and reminder ids, shows or hides the empty view, works out whether any
 * countdown ends in the future, then updates the notification hint and calls scheduleRefresh.
 * scheduleRefresh runs refreshRunnable only while the fragment is resumed, not hidden and has
 * items, and onPause removes it from the main-thread handler.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldelin.amarradi.palatschinkencounter.R;
import com.weldelin.amarradi.palatschinkencounter.data.AppDatabase_Impl;
import com.weldelin.amarradi.palatschinkencounter.data.CountdownStore;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public class CountdownFragment extends BaseFragment {

    /**
     * Shared clock; now() reads it in the current default zone, so every date this fragment takes
     * from now() uses the same zone, and follows a change of zone.
     */
    public static final Clock clock = Clock.systemDefaultZone();

    /**
     * Cuts the current time to whole seconds, so 10:15:30.700 becomes 10:15:30; refresh compares
     * item end times against this value.
     */
    public static LocalDateTime now() {
        return LocalDateTime.now(clock.withZone(ZoneId.systemDefault())).truncatedTo(ChronoUnit.SECONDS);
    }
    /**
     * A single-thread executor runs submitted tasks one at a time, in the order they were
     * submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public CountdownStore repository;
    public CountdownAdapter adapter;
    public View emptyView;
    public View notificationHintView;
    public TextView notificationHintText;
    /**
     * Set by refresh when at least one item ends after now(). updateNotificationHint checks the
     * exact-alarm permission only while this is true.
     */
    public boolean hasUpcomingCountdown;
    public View rootView;
    /**
     * Main-looper handler; scheduleRefresh and onPause remove refreshRunnable from it.
     */
    public final Handler handler;
    public final ScheduledTask refreshRunnable;
    public final DelegatingLauncher resultLauncher;


    /**
     * Sets the layout, creates the handler and the refresh task, then registers the result
     * launcher while the fragment is still being constructed. A non-negative state runs the
     * registration now. A negative state queues it in preAttachListeners.
     */
    public CountdownFragment() {
        layoutId = R.layout.fragment_countdown;
        handler = new Handler(Looper.getMainLooper());
        refreshRunnable = new ScheduledTask(this, (byte) 3);
        ActivityContract contract = new ActivityContract((byte) 1);
        ResultCallback callback = new ResultCallback(this, (byte) 0);
        RegistryProvider registryProvider = new RegistryProvider(this);
        // Result launchers may only be registered before the fragment is created
        if (state > 1) {
            ErrorUtils.throwIllegalState("Fragment ", this,
                    " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
            throw null;
        }
        // The registration and resultLauncher share this reference, so the launcher can be created
        // here even while the registration is only queued.
        AtomicReference reference = new AtomicReference<>();
        PreAttachRegistration registration =
                new PreAttachRegistration(this, registryProvider, reference, contract, callback);
        if (state >= 0) {
            registration.onPreAttached();
        } else {
            preAttachListeners.add(registration);
        }
        resultLauncher = new DelegatingLauncher(reference);
    }

    /**
     * Runs each time the view is created. It makes a new CountdownStore, gives the same repository
     * to the adapter's deleter, and wires the add button. It ends with refresh, so the list, empty
     * view and hint match the store straight away.
     */
    @Override
    public final void onViewCreated(View view) {
        Context context = requireContext();
        repository = new CountdownStore(context);
        rootView = view;

        emptyView = view.findViewById(R.id.countdown_empty);
        notificationHintView = view.findViewById(R.id.notification_hint);
        notificationHintText = view.findViewById(R.id.notification_hint_text);
        view.findViewById(R.id.notification_allow).setOnClickListener(new FragmentClickListener(this, (byte) 0));
        RecyclerView recyclerView = view.findViewById(R.id.rv_countdowns);
        adapter = new CountdownAdapter(
                new CountdownItemMapper(),
                new CountdownTimeClickListener(this, (byte) 0),
                new CountdownTimeClickListener(this, (byte) 1),
                new CountdownItemDeleter(repository));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        // The item animator animates the rows that the full reload in refresh adds, moves or
        // changes.
        recyclerView.setItemAnimator(new ListItemAnimator());

        ExtendedFloatingActionButton fab =
                view.findViewById(R.id.fab_add_countdown);
        fab.setOnClickListener(new FragmentClickListener(this, (byte) 1));

        refresh();
    }

    /**
     * Refreshes again when the fragment is shown. scheduleRefresh itself checks that the fragment
     * is resumed, not hidden and has items.
     */
    @Override
    public final void onShown() {
        scheduleRefresh();
    }

    /**
     * Restarts the refresh and rechecks the hint on every resume, so a permission changed in
     * system settings shows up without reopening the screen.
     */
    @Override
    public final void onResume() {
        super.onResume();
        scheduleRefresh();
        updateNotificationHint();
    }

    /**
     * Removes any pending refreshRunnable so nothing runs while the fragment is paused; onResume
     * schedules it again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Multiplies by the display density and rounds. For example, 36 dp at density 2.75 gives 99
     * px.
     */
    public final int dpToPx(int dp) {
        return Math.round(dp * requireResources().getDisplayMetrics().density);
    }

    /**
     * With {@code pastOnly} the picker ends at today and a later date in the
     * field opens it on today.
     */
    public final void showDatePicker(TextInputEditText editText, boolean pastOnly) {
        // The first selection comes from the field. A field that DateUtils.parseDate returns null
        // for falls back to today, and so does a future date when pastOnly is set.
        LocalDate today = now().toLocalDate();
        LocalDate current = DateUtils.parseDate(editText.getText());
        if (current == null || pastOnly && current.isAfter(today)) {
            current = today;
        }
        // The picker works in UTC-midnight milliseconds, so each local date is turned into the
        // start of that day at UTC before it is passed in.
        ZoneOffset offset = ZoneOffset.UTC;
        long selectedMillis = current.atStartOfDay(offset).toInstant().toEpochMilli();
        CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
        // With pastOnly, the end bound and a validator are both built from today's UTC millis, so
        // the calendar stops at today. The picker opens on the selected month.
        if (pastOnly) {
            long todayMillis = today.atStartOfDay(offset).toInstant().toEpochMilli();
            constraintsBuilder.setEnd(todayMillis);
            constraintsBuilder.setValidator(DateValidatorPointBackward.before(todayMillis));
        }
        MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                .setSelection(selectedMillis)
                .setCalendarConstraints(constraintsBuilder.build())
                .setTitleText(R.string.mtrl_picker_date_header_title)
                .build();
        // The confirm listener is given the field that opened the picker, so each date field gets
        // its own listener.
        DatePickerConfirmListener listener = new DatePickerConfirmListener(editText);
        picker.addOnPositiveButtonClickListener(listener);
        picker.show(getParentFragmentManager(), "countdown_date");
    }

    /**
     * Reads the field's time, or uses DateUtils.DEFAULT_TIME when it can't be parsed. The picker
     * model has no seconds, so the original second is passed to the confirm listener separately.
     */
    public final void showTimePicker(TextInputEditText editText) {
        LocalTime current = DateUtils.parseTime(editText.getText());
        if (current == null) {
            current = DateUtils.DEFAULT_TIME;
        }
        int originalSecond = current.getSecond();
        // The picker is set to the field's time on the 24-hour clock, so 14:30 gives hour 14 and
        // minute 30.
        MaterialTimePicker picker = new MaterialTimePicker.Builder()
                .setTimeFormat(TimeFormat.CLOCK_24H)
                .setHour(current.getHour())
                .setMinute(current.getMinute())
                .build();
        TimePickerConfirmListener listener =
                new TimePickerConfirmListener(editText, picker, originalSecond);
        picker.addOnPositiveButtonClickListener(listener);
        picker.show(getParentFragmentManager(), "countdown_time");
    }

    /**
     * Reloads on the calling thread. The countdowns come from the store, and the reminder ids come
     * from a blocking database query.
     */
    public final void refresh() {
        List<CountdownItem> items = repository.getCountdowns();
        // The query result is copied into a HashSet, which drops duplicate ids and gives
        // constant-time lookups.
        HashSet reminderIds = new HashSet<>((List) DbUtil.performBlocking(
                (AppDatabase_Impl) repository.countdownDao.database, true, false, new DaoQuery((byte) 1)));
        // Both adapter collections are cleared and refilled before one notifyDataSetChanged, so
        // the rows never mix old and new data.
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.reminderIds.clear();
        adapter.reminderIds.addAll(reminderIds);
        adapter.notifyDataSetChanged();
        // The empty view shows only when the store returned no items.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        LocalDateTime now = now();
        // The flag is reset and then ORed for each item, so one end after now() makes it true. An
        // end exactly equal to now() does not count.
        hasUpcomingCountdown = false;
        for (CountdownItem item : items) {
            hasUpcomingCountdown |= item.targetDateTime.isAfter(now);
        }
        // The hint depends on the new flag, so it is updated after the loop. scheduleRefresh then
        // sees the new item count.
        updateNotificationHint();
        scheduleRefresh();
    }

    /**
     * Opens the editor for a new countdown, or for the given one.
     */
    public final void showCountdownDialog(CountdownItem countdown) {
        // Inflated with no parent, because the view is handed to the dialog below.
        View dialogView = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_countdown, null);

        TextInputLayout titleLayout = dialogView.findViewById(R.id.til_title);
        TextInputLayout dateLayout = dialogView.findViewById(R.id.til_date);
        TextInputLayout timeLayout = dialogView.findViewById(R.id.til_time);
        TextInputEditText titleInput = dialogView.findViewById(R.id.et_title);
        TextInputEditText dateInput = dialogView.findViewById(R.id.et_date);
        TextInputEditText timeInput = dialogView.findViewById(R.id.et_time);
        MaterialCheckBox cbTime = dialogView.findViewById(R.id.cb_time);
        MaterialCheckBox cbStart = dialogView.findViewById(R.id.cb_start);
        View startFields = dialogView.findViewById(R.id.start_fields);
        TextInputLayout startDateLayout = dialogView.findViewById(R.id.til_start_date);
        TextInputLayout startTimeLayout = dialogView.findViewById(R.id.til_start_time);
        TextInputEditText startDateInput = dialogView.findViewById(R.id.et_start_date);
        TextInputEditText startTimeInput = dialogView.findViewById(R.id.et_start_time);

        // When editing, the title and end date are filled in. The end time is filled only when
        // hasTime is set, so a countdown without a time leaves that field empty.
        if (countdown != null) {
            LocalDateTime end = countdown.targetDateTime;
            titleInput.setText(countdown.title);
            dateInput.setText(DateUtils.DATE_FORMATTER.format(end));
            if (countdown.hasTime) {
                timeInput.setText(DateUtils.formatTime(end));
            }
        }
        // The time checkbox mirrors hasTime and is unchecked for a new countdown. The time layout
        // follows it now, and TimeToggleListener handles later changes.
        cbTime.setChecked(countdown != null && countdown.hasTime);
        timeLayout.setVisibility(cbTime.isChecked() ? View.VISIBLE : View.GONE);
        cbTime.setOnCheckedChangeListener(new TimeToggleListener(timeLayout, timeInput));

        // The start date field shows today's date as a placeholder.
        startDateLayout.setPlaceholderText(DateUtils.DATE_FORMATTER.format(now()));
        // The start section is checked only when editing, and then the start date and time are
        // prefilled from the countdown.
        boolean isStartEnabled = countdown != null;
        if (countdown != null) {
            LocalDateTime start = countdown.startDateTime;
            startDateInput.setText(DateUtils.DATE_FORMATTER.format(start));
            startTimeInput.setText(DateUtils.formatTime(start));
        }
        cbStart.setChecked(isStartEnabled);
        startFields.setVisibility(cbStart.isChecked() ? View.VISIBLE : View.GONE);
        cbStart.setOnCheckedChangeListener(
                new StartToggleListener(startFields, startDateLayout, startTimeLayout, startDateInput));

        // A one-element array lets SelectionClickListener replace the chosen colour while
        // SaveClickListener holds the same array. It starts with the countdown's colour, or
        // DEFAULT for a new one.
        ColorSwatch[] selectedColor =
                {countdown != null ? countdown.color : ColorSwatch.DEFAULT};
        LinearLayout swatchContainer = dialogView.findViewById(R.id.color_swatches);
        // Adds one 36 dp swatch with 6 dp side margins for each ColorSwatch value. Each swatch is
        // tagged with its value, so updateColorSwatches can tell which colour each child shows.
        for (ColorSwatch swatch : ColorSwatch.values()) {
            View swatchView = new View(requireContext());
            int size = dpToPx(36);
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.setMargins(dpToPx(6), 0, dpToPx(6), 0);
            swatchView.setLayoutParams(layoutParams);
            swatchView.setTag(swatch);
            swatchView.setContentDescription(getString(swatch.labelRes));
            swatchView.setOnClickListener(
                    new SelectionClickListener(this, selectedColor, swatch, swatchContainer, (byte) 2));
            swatchContainer.addView(swatchView);
        }
        // Draws the starting selection once all swatches exist.
        updateColorSwatches(swatchContainer, selectedColor[0]);

        titleInput.addTextChangedListener(new TextWatcherAdapter(titleLayout));
        dateInput.addTextChangedListener(new TextWatcherAdapter(dateLayout));
        timeInput.addTextChangedListener(new TextWatcherAdapter(timeLayout));
        startDateInput.addTextChangedListener(new TextWatcherAdapter(startDateLayout));
        startTimeInput.addTextChangedListener(new TextWatcherAdapter(startTimeLayout));

        // Each end icon gets an EndIconClickListener with its own field and a distinct code from 0
        // to 3.
        dateLayout.setEndIconOnClickListener(new EndIconClickListener(this, dateInput, (byte) 0));
        timeLayout.setEndIconOnClickListener(new EndIconClickListener(this, timeInput, (byte) 1));
        startDateLayout.setEndIconOnClickListener(new EndIconClickListener(this, startDateInput, (byte) 2));
        startTimeLayout.setEndIconOnClickListener(new EndIconClickListener(this, startTimeInput, (byte) 3));

        DialogBuilder builder = new DialogBuilder(requireContext());
        DialogParams dialogParams = (DialogParams) builder.params;
        // The title shows new or edit depending on whether a countdown was passed in.
        int titleRes = countdown == null ? R.string.countdown_new : R.string.countdown_edit;
        dialogParams.title = dialogParams.context.getText(titleRes);
        dialogParams.view = dialogView;
        dialogParams.positiveButtonText = dialogParams.context.getText(R.string.countdown_save);
        dialogParams.positiveButtonListener = null;
        dialogParams.negativeButtonText = dialogParams.context.getText(R.string.countdown_cancel);
        dialogParams.negativeButtonListener = null;
        // The delete button is added as the neutral button only for an existing countdown.
        if (countdown != null) {
            DeleteClickListener deleteListener = new DeleteClickListener(this, countdown, (byte) 0);
            dialogParams.neutralButtonText = dialogParams.context.getText(R.string.countdown_delete);
            dialogParams.neutralButtonListener = deleteListener;
        }
        AppDialog dialog = builder.create();
        dialog.show();

        // The save button gets its own listener once the dialog is shown
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new SaveClickListener(this, titleInput, dateInput,
                cbTime, timeInput, titleLayout, dateLayout, timeLayout, cbStart, startDateInput, startTimeInput,
                startDateLayout, startTimeLayout, countdown, selectedColor, dialog));
    }

    /**
     * Shows at most one hint. Disabled notifications come first. Otherwise, on API 31 and up with
     * an upcoming countdown, a missing exact-alarm permission is shown. In every other case the
     * hint is hidden.
     */
    public final void updateNotificationHint() {
        // Does nothing until onViewCreated has found the hint view.
        if (notificationHintView == null) return;
        Context context = requireContext();
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            notificationHintText.setText(R.string.countdown_notifications_off);
            notificationHintView.setVisibility(View.VISIBLE);
        } else if (hasUpcomingCountdown && Build.VERSION.SDK_INT >= 31
                && !context.getSystemService(AlarmManager.class).canScheduleExactAlarms()) {
            notificationHintText.setText(R.string.countdown_exact_alarms_off);
            notificationHintView.setVisibility(View.VISIBLE);
        } else {
            notificationHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes any pending refreshRunnable first, so repeated calls don't stack up runs.
     */
    public final void scheduleRefresh() {
        handler.removeCallbacks(refreshRunnable);
        // State 7 is the resumed state
        boolean isResumedAndShown = state >= 7 && !isHidden();
        if (isResumedAndShown) {
            // adapter is null until onViewCreated runs, so this check keeps an earlier onShown or
            // onResume from failing.
            boolean hasCountdowns = adapter != null && adapter.items.size() > 0;
            if (hasCountdowns) {
                refreshRunnable.run();
            }
        }
    }

    /**
     * Redraws every child of the container. DEFAULT is a surface-coloured circle with a 1 dp
     * outline, and the others are filled with their own colour. The selected one also gets a 2 dp
     * ring, with the fill inset 5 dp inside it.
     */
    public final void updateColorSwatches(LinearLayout container, ColorSwatch selected) {
        int strokeColor = MaterialColors.getColor(container, R.attr.colorOnSurface);

        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            ColorSwatch swatch = (ColorSwatch) child.getTag();

            GradientDrawable base = new GradientDrawable();
            base.setShape(GradientDrawable.OVAL);
            if (swatch == ColorSwatch.DEFAULT) {
                base.setColor(MaterialColors.getColor(container, R.attr.colorSurface));
                base.setStroke(dpToPx(1), ColorUtils.setAlphaComponent(strokeColor, 96));
            } else {
                base.setColor(requireContext().getColor(swatch.colorRes));
            }

            boolean isSelected = swatch == selected;
            child.setSelected(isSelected);

            if (isSelected) {
                GradientDrawable ring = new GradientDrawable();
                ring.setShape(GradientDrawable.OVAL);
                ring.setStroke(dpToPx(2), strokeColor);
                // The ring is layer 0 and the fill is layer 1, so the inset on index 1 shrinks
                // only the fill. On a 36 dp swatch that leaves a 26 dp fill inside the ring.
                LayerDrawable layers = new LayerDrawable(new Drawable[]{ring, base});
                layers.setLayerInset(1, dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
                child.setBackground(layers);
            } else {
                child.setBackground(base);
            }
        }
    }
}
