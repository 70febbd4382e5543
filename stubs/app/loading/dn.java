package app.loading;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.internal.ads.c0_2;

/**
 * Stand-in for the ads SDK's initialisation callback binder: when initialising completes it stores the status and
 * hands it to each waiting listener on the main thread.
 */
public class dn {
    private final c0_2 settings;

    public dn(c0_2 settings) {
        this.settings = settings;
    }

    public void a() {
        synchronized (settings.b) {
            settings.d = false;
            settings.e = true;
            settings.g = new xu0(settings);
            for (OnInitializationCompleteListener listener : settings.a)
                l20.b.post(new j3.g_2(settings, listener));
            settings.a.clear();
        }
    }
}
