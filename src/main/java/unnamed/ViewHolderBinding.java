/*
 * Mutable holder for one root View, null until it is assigned.
 */
package unnamed;

import android.view.View;

public final class ViewHolderBinding {
    public View rootView;
}
