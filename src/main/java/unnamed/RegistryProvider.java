/*
 * Returns the result registry of the fragment's activity, looked up on each call. requireActivity
 * throws when no activity is attached.
 */
package unnamed;

import androidx.activity.result.ActivityResultRegistry;

public final class RegistryProvider {
    public final BaseFragment fragment;

    public RegistryProvider(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public final ActivityResultRegistry get() {
        return fragment.requireActivity().getActivityResultRegistry();
    }
}
