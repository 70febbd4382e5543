package androidx.core.app;

import android.app.Activity;

/**
 * Stand-in for AndroidX ActivityCompat: requestPermissions over the framework's call; the answer
 * comes back in the activity's onRequestPermissionsResult.
 */
public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
