package j3;

import android.util.Log;

/** Stand-in for the ads SDK's logger (shrunk names): f warns, j logs an error. */
public final class r0_2 {
    public static void f(String message) {
        Log.w("Ads", message);
    }

    public static void j(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
