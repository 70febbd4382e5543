package app.loading;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the ads SDK's holder of the main-thread handler. */
public final class l20 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
