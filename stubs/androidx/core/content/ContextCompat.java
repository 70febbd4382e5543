package androidx.core.content;

import android.content.Context;

/** Stand-in for AndroidX ContextCompat: checkSelfPermission over the framework's call. */
public class ContextCompat {

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
