package k3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for the ads SDK's InterstitialAd (shrunk names). No network: a load hands its callback, on the main
 * thread, a plain ad whose show reports shown and then dismissed to its content callback and shows nothing.
 */
public class a_2 {
    private FullScreenContentCallback contentCallback;

    /** load */
    public static void a(Context context, String adUnitId, AdRequest request, final b_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.b(new InterstitialAd());
            }
        });
    }

    /** setFullScreenContentCallback */
    public void b(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    /** show */
    public void d(Activity activity) {
        if (contentCallback != null) {
            contentCallback.onAdShowedFullScreenContent();
            contentCallback.onAdDismissedFullScreenContent();
        }
    }
}
