/*
 * The fields' end icons: 0 end date, 1 end time, 2 start date (not after today), 3 start time.
 */
package unnamed;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

public final class EndIconClickListener implements View.OnClickListener {
    public final CountdownFragment fragment;
    public final TextInputEditText editText;
    public final byte kind;

    public EndIconClickListener(CountdownFragment fragment, TextInputEditText editText, byte kind) {
        this.fragment = fragment;
        this.editText = editText;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 1 and 3 are both time fields, so they share the time picker. Every other kind gets
        // the date picker, including values outside 0 to 3.
        if (kind == 1 || kind == 3) {
            fragment.showTimePicker(editText);
        } else {
            // The flag is true only for kind 2, the start date. The end date picker gets false.
            fragment.showDatePicker(editText, kind == 2);
        }
    }
}
