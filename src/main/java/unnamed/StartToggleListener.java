/*
 * Shows the start fields while their checkbox is checked; unchecking clears them and their errors.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class StartToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final View startFields;
    public final TextInputLayout startDateLayout;
    public final TextInputLayout startTimeLayout;
    public final TextInputEditText startDateInput;

    public StartToggleListener(View startFields, TextInputLayout startDateLayout, TextInputLayout startTimeLayout,
            TextInputEditText startDateInput) {
        this.startFields = startFields;
        this.startDateLayout = startDateLayout;
        this.startTimeLayout = startTimeLayout;
        this.startDateInput = startDateInput;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        startFields.setVisibility(checked ? View.VISIBLE : View.GONE);
        if (!checked) {
            startDateInput.setText(null);
            // The time text is reached through the layout's getEditText(), while the date goes
            // through the separately held startDateInput.
            startTimeLayout.getEditText().setText(null);
            startDateLayout.setError(null);
            startTimeLayout.setError(null);
        }
    }
}
