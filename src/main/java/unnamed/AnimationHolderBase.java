/*
 * Base type that carries one view, contentView, for its subclasses to share.
 */
package unnamed;

import android.view.View;

public class AnimationHolderBase {
    public View contentView;
}
