/*
 * Menu for single-player games. Each game button plays the click sound, starts loading an
 * interstitial ad for that game, and opens the game with a player count of 1. Loading is
 * asynchronous, so when the player comes back, onResume shows the loaded ad if the application's
 * adsDue is at least 1. onePlayerAdCallback clears the ad field once the ad is dismissed or fails
 * to show, so that ad is not shown again.
 */
package telrolix.ir.twoplayers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ui.LocalizedActivity;

import telrolix.ir.twoplayers.fourinarow.FourInARow;
import telrolix.ir.twoplayers.ludo.LodoActivity;
import telrolix.ir.twoplayers.puzzle.ChooseImage;
import telrolix.ir.twoplayers.reversi.ReversiActivity;

public class onePlayerActivity extends LocalizedActivity {
    /**
     * Set by the load callback, and cleared by onePlayerAdCallback and by onResume when no ad is
     * due.
     */
    public InterstitialAd interstitialAd;
    public onePlayerActivity() {
        Application.appContext.getPackageName();
    }
    @Override
    public void onResume() {
        super.onResume();
        // decrementCounter runs whether or not an ad has loaded.
        if(Application.getInstance().adsDue>=1) {

            if (interstitialAd != null) {
                Application.getInstance().decrementCounter();
                interstitialAd.show(this);
            } else {
                Application.getInstance().decrementCounter();
            }
        }else{
            // With no ad due, a loaded ad is dropped rather than kept for a later visit.
            if (interstitialAd != null) {
                interstitialAd = null;
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oneplayer);
        SharedPreferences prefs = Application.getInstance().preferences;
        // A missing key reads as true, so only the first creation writes false; nothing else here
        // reads the flag.
        boolean firstRun = prefs.getBoolean("firstrun", true);
        if (firstRun) {
            Application.getInstance().preferencesEditor.putBoolean("firstrun", false);
            Application.getInstance().preferencesEditor.apply();
        }

    }

    /**
     * Each call starts a new load. A later success replaces interstitialAd and attaches a fresh
     * callback, and a failure clears it.
     */
    public final void loadInterstitial(String adId) {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        InterstitialAd.load(
                this, adId, new AdRequest(adRequestBuilder),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new onePlayerAdCallback(onePlayerActivity.this));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });

    }

    public void fourinarowGame(View view) {
        Application.getInstance().playClickSoundIfAudible();
        Intent intent = new Intent(this, FourInARow.class);
        // The player-count extra key differs by game: "numberofplayer" for four-in-a-row and
        // reversi, "playerCount" for the puzzle and ludo screens.
        intent.putExtra("numberofplayer", 1);
        // The load starts before the game opens, so it can finish while the game runs, and
        // onResume can show the ad on return.
        loadInterstitial("ca-app-pub-0000000000000000/0000000001");
        startActivity(intent);
    }
    public void reversiGame(View view) {
        Application.getInstance().playClickSoundIfAudible();
        Intent intent = new Intent(this, ReversiActivity.class);
        intent.putExtra("numberofplayer", 1);
        loadInterstitial("ca-app-pub-0000000000000000/0000000002");
        startActivity(intent);
    }
    public void puzzleGame(View view) {
        Application.getInstance().playClickSoundIfAudible();
        Intent intent = new Intent(this, ChooseImage.class);
        intent.putExtra("playerCount", 1);
        loadInterstitial("ca-app-pub-0000000000000000/0000000003");
        startActivity(intent);
    }
    public void lodo(View view) {
        Application.getInstance().playClickSoundIfAudible();
        Intent intent = new Intent(this, LodoActivity.class);
        intent.putExtra("playerCount", 1);
        loadInterstitial("ca-app-pub-0000000000000000/0000000004");
        startActivity(intent);
    }
    /**
     * Only finishes; no result is set.
     */
    public void backtomain(View view) {
        Application.getInstance().playClickSoundIfAudible();
        this.finish();
    }
}
