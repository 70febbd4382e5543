package k3;

import com.google.android.gms.ads.LoadAdError;

/** Stand-in for the ads SDK's InterstitialAdLoadCallback under its plain names, over b_2. */
public abstract class InterstitialAdLoadCallback extends b_2 {
    public abstract void onAdLoaded(InterstitialAd ad);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);

    @Override
    public final void b(a_2 ad) {
        onAdLoaded((InterstitialAd) ad);
    }

    @Override
    public final void a(LoadAdError loadAdError) {
        onAdFailedToLoad(new LoadAdError());
    }
}
