/*
 * Writes the picked date, given as UTC midnight milliseconds, into the field.
 */
package unnamed;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.textfield.TextInputEditText;

import java.time.Instant;
import java.time.ZoneOffset;

public final class DatePickerConfirmListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final TextInputEditText editText;

    public DatePickerConfirmListener(TextInputEditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onPositiveButtonClick(Long selection) {
        // Reading the milliseconds at UTC keeps the picked day; for example, 0 gives 01.01.1970. A
        // null selection would fail when it is unboxed.
        editText.setText(DateUtils.DATE_FORMATTER.format(Instant.ofEpochMilli(selection).atOffset(ZoneOffset.UTC)));
    }
}
