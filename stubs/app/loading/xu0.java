package app.loading;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.internal.ads.c0_2;

/** Stand-in for the ads SDK's InitializationStatus implementation. */
public class xu0 implements InitializationStatus {
    public xu0(c0_2 settings) {
    }
}
