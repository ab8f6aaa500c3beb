/*
 * A launcher that hands on to the one the registration puts into the reference.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

import java.util.concurrent.atomic.AtomicReference;

public final class DelegatingLauncher extends ActivityResultLauncher<String> {
    /**
     * Shared with the registration that fills it. It stays empty until then, so any call made
     * before that reaches the exception in delegate.
     */
    public final AtomicReference reference;

    public DelegatingLauncher(AtomicReference reference) {
        this.reference = reference;
    }

    /**
     * Reads the reference on every call instead of keeping a copy, so the launcher set later is
     * the one used. Launch, unregister and getContract each pass straight through to that
     * launcher.
     */
    public final ActivityResultLauncher<String> delegate() {
        ActivityResultLauncher<String> launcher = (ActivityResultLauncher<String>) reference.get();
        if (launcher == null) {
            throw new IllegalStateException("Operation cannot be started before fragment is in created state");
        }
        return launcher;
    }

    @Override
    public final void launch(String input, ActivityOptionsCompat options) {
        delegate().launch(input, options);
    }

    @Override
    public final void unregister() {
        delegate().unregister();
    }

    @Override
    public final ActivityResultContract<String, ?> getContract() {
        return delegate().getContract();
    }
}
