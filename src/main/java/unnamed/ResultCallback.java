/*
 * Kind 0: after the permission answer the fragment updates its notification hint.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

public final class ResultCallback implements ActivityResultCallback<Boolean> {
    public final CountdownFragment fragment;

    public ResultCallback(CountdownFragment fragment, byte kind) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        fragment.updateNotificationHint();
    }
}
