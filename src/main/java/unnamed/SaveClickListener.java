/*
 * The dialog's save button: checks the fields, marks each wrong one with its error and keeps the
 * dialog open; otherwise saves the countdown off the main thread, closes the dialog and reloads
 * the list. An unchecked end time is DateUtils.DEFAULT_TIME; an unchecked start is now, an empty
 * start date today.
 */
package unnamed;

import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.weldelin.amarradi.palatschinkencounter.R;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

public final class SaveClickListener implements View.OnClickListener {
    public final CountdownFragment fragment;
    public final TextInputEditText titleInput, dateInput, timeInput, startDateInput, startTimeInput;
    public final MaterialCheckBox cbTime, cbStart;
    public final TextInputLayout titleLayout, dateLayout, timeLayout, startDateLayout, startTimeLayout;
    public final CountdownItem countdown;
    /**
     * A one-element array shared with the swatch click listeners, so whichever colour was picked
     * last is the one read at save time.
     */
    public final ColorSwatch[] selectedColor;
    public final AppDialog dialog;

    public SaveClickListener(CountdownFragment fragment, TextInputEditText titleInput, TextInputEditText dateInput,
            MaterialCheckBox cbTime, TextInputEditText timeInput, TextInputLayout titleLayout, TextInputLayout dateLayout,
            TextInputLayout timeLayout, MaterialCheckBox cbStart, TextInputEditText startDateInput,
            TextInputEditText startTimeInput, TextInputLayout startDateLayout, TextInputLayout startTimeLayout,
            CountdownItem countdown, ColorSwatch[] selectedColor, AppDialog dialog) {
        this.fragment = fragment;
        this.titleInput = titleInput;
        this.dateInput = dateInput;
        this.cbTime = cbTime;
        this.timeInput = timeInput;
        this.titleLayout = titleLayout;
        this.dateLayout = dateLayout;
        this.timeLayout = timeLayout;
        this.cbStart = cbStart;
        this.startDateInput = startDateInput;
        this.startTimeInput = startTimeInput;
        this.startDateLayout = startDateLayout;
        this.startTimeLayout = startTimeLayout;
        this.countdown = countdown;
        this.selectedColor = selectedColor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Every check below runs even after an earlier one fails, because &= does not
        // short-circuit. fail runs only when its own check is false, so one click shows every
        // wrong field's error.
        String title = titleInput.getText().toString().trim();
        boolean valid = !title.isEmpty() || fail(titleLayout, R.string.countdown_error_title);
        LocalDate date = DateUtils.parseDate(dateInput.getText());
        valid &= date != null || fail(dateLayout, R.string.countdown_error_date);
        // A null result from parseTime marks the time field wrong.
        LocalTime time = cbTime.isChecked() ? DateUtils.parseTime(timeInput.getText()) : DateUtils.DEFAULT_TIME;
        valid &= time != null || fail(timeLayout, R.string.countdown_error_time);
        // Read before the start fields, so the default start and an empty start date both come
        // from the same instant.
        LocalDateTime start = CountdownFragment.now();
        if (cbStart.isChecked()) {
            // Only an empty field falls back to today. Text that does not parse is an error.
            boolean noStartDate = startDateInput.getText().length() == 0;
            LocalDate startDate = noStartDate ? start.toLocalDate() : DateUtils.parseDate(startDateInput.getText());
            valid &= startDate != null || fail(startDateLayout, R.string.countdown_error_date);
            boolean noStartTime = startTimeInput.getText().length() == 0;
            // An empty start time means DEFAULT_TIME, not the current time of day.
            LocalTime startTime = noStartTime ? DateUtils.DEFAULT_TIME : DateUtils.parseTime(startTimeInput.getText());
            valid &= startTime != null || fail(startTimeLayout, R.string.countdown_error_time);
            // Combined only when every check so far has passed, because otherwise startDate or
            // startTime may be null.
            start = valid ? startDate.atTime(startTime) : start;
        }
        if (!valid) {
            return;
        }
        // Reached only when date and time are non-null.
        LocalDateTime end = date.atTime(time);
        // An end equal to the start is refused too, with the error shown on the end date field.
        // For example, a start of today 10:00 and an end of today 10:00 fails.
        if (!end.isAfter(start)) {
            fail(dateLayout, R.string.countdown_error_order);
            return;
        }
        // A new countdown gets the current time in milliseconds as its id and starts enabled. An
        // edit keeps the existing id and enabled flag.
        CountdownItem item = countdown == null
                ? new CountdownItem(System.currentTimeMillis(), title, start, end, true, selectedColor[0])
                : new CountdownItem(countdown.id, title, start, end, countdown.enabled, selectedColor[0]);
        // Saving runs on the fragment's executor, and the reload is posted back through the
        // fragment's handler once the save returns.
        CountdownFragment.executor.execute(() -> {
            fragment.repository.saveCountdown(item);
            fragment.handler.post(fragment::refresh);
        });
        // The dialog closes straight away, before the background save has finished.
        dialog.dismiss();
    }

    /** Sets the error on the layout and answers false. */
    public final boolean fail(TextInputLayout layout, int messageRes) {
        layout.setError(fragment.getString(messageRes));
        return false;
    }
}
