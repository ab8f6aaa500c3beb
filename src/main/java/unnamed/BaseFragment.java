/*
 * Fragment base that inflates layoutId, keeps the lifecycle state the subclass reads (-1 before
 * attach, 0 attached, 1 created, 2 view created, 5 started, 7 resumed), runs the registrations
 * queued before attach, and calls onShown when the fragment is shown again.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment {
    /**
     * A subclass has to set this before onCreateView runs, because that method inflates this id
     * without attaching it to the container.
     */
    public int layoutId;
    /**
     * Stays -1 until the first onAttach.
     */
    public int state = -1;
    public final ArrayList<PreAttachRegistration> preAttachListeners = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The state is set before the queued registrations run, so they already see the fragment
        // as attached.
        state = 0;
        for (PreAttachRegistration registration : preAttachListeners) {
            registration.onPreAttached();
        }
        // Clearing the list makes each queued registration run only once, even if the fragment is
        // attached again.
        preAttachListeners.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        state = 2;
        // The framework callback is final here. Subclasses receive the view through the
        // one-argument version, which is called only after state is 2.
        onViewCreated(view);
    }

    public abstract void onViewCreated(View view);

    @Override
    public void onResume() {
        super.onResume();
        state = 7;
    }

    @Override
    public void onPause() {
        // The state drops to 5 before super.onPause, so anything run during the pause already sees
        // the fragment as not resumed.
        state = 5;
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only a change to visible is passed on; hiding calls nothing.
        if (!hidden) {
            onShown();
        }
    }

    public abstract void onShown();

    public final Resources requireResources() {
        return requireContext().getResources();
    }
}
