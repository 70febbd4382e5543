package app.loading;

import com.google.android.gms.internal.ads.c0_2;

/** Stand-in for the ads SDK's InitializationStatus implementation. */
public class xu0 implements g3.b_2 {
    public xu0(c0_2 settings) {
    }
}
