package content;

import android.content.Context;

/** Stand-in for AndroidX ContextCompat.checkSelfPermission, over the framework's call. */
public class SelfPermission {

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int check(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
