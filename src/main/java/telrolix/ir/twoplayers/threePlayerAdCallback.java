package telrolix.ir.twoplayers;

import c3.i_2;

/**
 * Both overridden callbacks b and a clear parent.interstitialAd, so its onResume stops showing
 * that ad.
 */
public class threePlayerAdCallback extends i_2 {
    private final threePlayerActivity parent;
    public threePlayerAdCallback(threePlayerActivity parent) {
        this.parent = parent;
    }

    @Override
    public void c() {
    }

    @Override
    public void b(c3.a_2 loadAdError) {
        parent.interstitialAd = null;
    }

    @Override
    public void a() {
        parent.interstitialAd = null;
    }

}
