/*
 * Writes the picked hour and minute, with the field's original second, into the field.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.timepicker.MaterialTimePicker;

import java.time.LocalTime;

public final class TimePickerConfirmListener implements View.OnClickListener {
    public final TextInputEditText editText;
    public final MaterialTimePicker picker;
    /**
     * Kept because the picker chooses only hour and minute, and the field's seconds must survive
     * the pick.
     */
    public final int originalSecond;

    public TimePickerConfirmListener(TextInputEditText editText, MaterialTimePicker picker, int originalSecond) {
        this.editText = editText;
        this.picker = picker;
        this.originalSecond = originalSecond;
    }

    /**
     * Builds a LocalTime from the picker's hour and minute plus originalSecond and writes its
     * DateUtils.formatTime text into the field; e.g. picking 14:30 with originalSecond 59 gives
     * 14:30:59. LocalTime.of throws if originalSecond is outside 0..59.
     */
    @Override
    public final void onClick(View view) {
        editText.setText(DateUtils.formatTime(LocalTime.of(picker.getHour(), picker.getMinute(), originalSecond)));
    }
}
