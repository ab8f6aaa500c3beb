/*
 * Collects dialog settings in a DialogParams and builds an AppDialog from them on create.
 */
package unnamed;

import android.content.Context;

public final class DialogBuilder {
    public final DialogParams params;

    public DialogBuilder(Context context) {
        params = new DialogParams(context);
    }

    public final AppDialog create() {
        return new AppDialog(params);
    }
}
