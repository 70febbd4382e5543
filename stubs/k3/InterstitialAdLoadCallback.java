package k3;

import c3.LoadAdError;
import c3.j_2;

/** Stand-in for the ads SDK's InterstitialAdLoadCallback under its plain names, over b_2. */
public abstract class InterstitialAdLoadCallback extends b_2 {
    public abstract void onAdLoaded(InterstitialAd ad);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);

    @Override
    public final void b(a_2 ad) {
        onAdLoaded((InterstitialAd) ad);
    }

    @Override
    public final void a(j_2 loadAdError) {
        onAdFailedToLoad(new LoadAdError());
    }
}
