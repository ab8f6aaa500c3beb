/*
 * The alert dialog made from DialogParams; a button without text is left out.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class AppDialog extends AlertDialog {
    /**
     * The dialog is built on params.context. The title and view are copied as given, including
     * null.
     */
    public AppDialog(DialogParams params) {
        super(params.context);
        setTitle(params.title);
        setView(params.view);
        setButton(DialogInterface.BUTTON_POSITIVE, params.positiveButtonText, params.positiveButtonListener);
        setButton(DialogInterface.BUTTON_NEGATIVE, params.negativeButtonText, params.negativeButtonListener);
        // Positive and negative are always set from params. The neutral setButton call is skipped
        // when no neutral text was given.
        if (params.neutralButtonText != null) {
            setButton(DialogInterface.BUTTON_NEUTRAL, params.neutralButtonText, params.neutralButtonListener);
        }
    }
}
