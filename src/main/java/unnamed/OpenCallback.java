/*
 * The open callback build lists in the database configuration.
 */
package unnamed;

import android.content.Context;

public final class OpenCallback {
    public OpenCallback(Context context, byte kind) {
    }
}
