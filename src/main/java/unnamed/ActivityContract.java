/*
 * Kind 1 asks for one runtime permission and answers whether it was granted.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Every call is passed on to the RequestPermission contract held in permission. The kind given to
 * the constructor is not kept, so every instance behaves the same whatever kind it was made with.
 */
public final class ActivityContract extends ActivityResultContract<String, Boolean> {
    public final ActivityResultContracts.RequestPermission permission = new ActivityResultContracts.RequestPermission();

    public ActivityContract(byte kind) {
    }

    @Override
    public final Intent createIntent(Context context, String input) {
        // The intent asks the system for the one permission named by input.
        return permission.createIntent(context, input);
    }

    @Override
    public final Boolean parseResult(int resultCode, Intent intent) {
        return permission.parseResult(resultCode, intent);
    }

    @Override
    public final SynchronousResult<Boolean> getSynchronousResult(Context context, String input) {
        // When the permission is already granted, this returns an immediate result and no request
        // is launched. Null means the intent has to be launched.
        return permission.getSynchronousResult(context, input);
    }
}
