/*
 * Starts an activity from a threePlayerActivity with one int extra, after playing the click sound
 * and asking the caller to load an interstitial ad for Test.
 */
package app.ui;

import android.content.Intent;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.threePlayerActivity;

public final class ActivityLauncher {

    public static void launchActivity(threePlayerActivity activity, Class activityClass, String key, int value, String Test) {
        Application.getInstance().playClickSoundIfAudible();
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra(key, value);
        activity.loadInterstitialAd(Test);
        activity.startActivity(intent);
    }
}
