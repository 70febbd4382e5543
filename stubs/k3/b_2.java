package k3;

import com.google.android.gms.ads.LoadAdError;

/** Stand-in for the ads SDK's InterstitialAdLoadCallback (shrunk names): b(ad) loaded, a(error) failed. */
public abstract class b_2 {
    public void b(a_2 ad) {
    }

    public void a(LoadAdError loadAdError) {
    }
}
