/*
 * Shows the end time field while its checkbox is checked; unchecking clears the time.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TimeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final TextInputLayout timeLayout;
    public final TextInputEditText timeInput;

    public TimeToggleListener(TextInputLayout timeLayout, TextInputEditText timeInput) {
        this.timeLayout = timeLayout;
        this.timeInput = timeInput;
    }

    /**
     * Unchecking hides the whole time layout with GONE and empties its input, so a hidden time
     * cannot be read later as entered. Checking only makes the layout visible and leaves the text
     * as it is.
     */
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        timeLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
        if (!checked) {
            timeInput.setText(null);
        }
    }
}
