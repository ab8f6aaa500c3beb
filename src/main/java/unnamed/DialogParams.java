/*
 * What the countdown dialog shows: title, content view and its three buttons.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class DialogParams {
    /**
     * Set once at construction. Every other field starts null and is filled in afterwards.
     */
    public final Context context;
    public CharSequence title;
    public View view;
    /**
     * Each of the three buttons is described by a matching pair of fields: its text and its click
     * listener.
     */
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}
