/*
 * Clears the layout's error once its text changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

public final class TextWatcherAdapter implements TextWatcher {
    public final TextInputLayout layout;

    public TextWatcherAdapter(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    /**
     * Any edit clears the layout's error, so a validation message goes away as soon as the user
     * starts correcting the field. The other two TextWatcher callbacks do nothing.
     */
    @Override
    public final void afterTextChanged(Editable text) {
        layout.setError(null);
    }
}
