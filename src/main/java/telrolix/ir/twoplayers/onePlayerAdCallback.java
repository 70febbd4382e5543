package telrolix.ir.twoplayers;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The overridden show-failure and dismissal callbacks clear parent.interstitialAd, so its onResume stops showing
 * that ad.
 */
public class onePlayerAdCallback extends FullScreenContentCallback {

    private final onePlayerActivity parent;

    public onePlayerAdCallback(onePlayerActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        parent.interstitialAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        parent.interstitialAd = null;
    }

}
