package j3;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.c0_2;

/** Stand-in for the ads SDK's runnable that hands the initialisation status to one listener. */
public class g_2 implements Runnable {
    private final c0_2 settings;
    private final OnInitializationCompleteListener listener;

    public g_2(c0_2 settings, OnInitializationCompleteListener listener) {
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(settings.g);
    }
}
