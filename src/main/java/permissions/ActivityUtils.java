package permissions;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Activity helpers for runtime permissions.
 */
public final class ActivityUtils {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
