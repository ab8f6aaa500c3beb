/*
 * Registers the fragment's contract and callback with the activity's result registry once the
 * fragment is attached, and puts the launcher into the shared reference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class PreAttachRegistration {
    public final BaseFragment fragment;
    public final RegistryProvider registryProvider;
    public final AtomicReference reference;
    public final ActivityContract contract;
    public final ResultCallback callback;

    public PreAttachRegistration(BaseFragment fragment, RegistryProvider registryProvider, AtomicReference reference,
            ActivityContract contract, ResultCallback callback) {
        this.fragment = fragment;
        this.registryProvider = registryProvider;
        this.reference = reference;
        this.contract = contract;
        this.callback = callback;
    }

    public final void onPreAttached() {
        String key = "fragment_" + System.identityHashCode(fragment) + "_rq#0";
        reference.set(registryProvider.get().register(key, fragment, contract, callback));
    }
}
