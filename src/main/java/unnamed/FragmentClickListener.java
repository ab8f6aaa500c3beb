/*
 * Kind 0 is the hint's button: it asks for the notification permission through the fragment's
 * result launcher, or, with notifications on, opens the exact-alarm setting. Kind 1 is the add
 * button: it opens the dialog for a new countdown.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

public final class FragmentClickListener implements View.OnClickListener {
    public final CountdownFragment fragment;
    public final byte kind;

    public FragmentClickListener(CountdownFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 1) {
            fragment.showCountdownDialog(null);
        } else if (!NotificationManagerCompat.from(fragment.requireContext()).areNotificationsEnabled()) {
            fragment.resultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        } else {
            fragment.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                    Uri.parse("package:" + fragment.requireContext().getPackageName())));
        }
    }
}
