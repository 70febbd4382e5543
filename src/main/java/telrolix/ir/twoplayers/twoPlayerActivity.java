/*
 * Shows the two-player game menu and starts the chosen game, passing any player count or game tag
 * it needs as intent extras. Most handlers play a click sound, begin an interstitial load for that
 * game's ad unit and then start the game; the load completes asynchronously into interstitialAd.
 * When this screen resumes after the game, onResume shows that ad if the application's adsDue
 * count is at least 1 and discards it otherwise.
 */
package telrolix.ir.twoplayers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.LocalizedActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import telrolix.ir.twoplayers.car_racer_game.car_raceer_Activity;
import telrolix.ir.twoplayers.color_game.colorGame;
import telrolix.ir.twoplayers.fourinarow.FourInARow;
import telrolix.ir.twoplayers.ludo.LodoActivity;
import telrolix.ir.twoplayers.puzzle.ChooseImage;
import telrolix.ir.twoplayers.reverseyesno.reverseYesNoGame;
import telrolix.ir.twoplayers.reversi.ReversiActivity;
import telrolix.ir.twoplayers.watchMind.setnamesAndRounds;
import telrolix.ir.twoplayers.watchMind.watchMind;

public class twoPlayerActivity extends LocalizedActivity {

    /**
     * Null until a load succeeds; it is set back to null on a failed load or when onResume finds
     * no ad due.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onResume() {
        super.onResume();

        // decrementCounter is called in both branches, whether or not an ad has loaded; only a
        // non-null ad is shown.
        if (Application.getInstance().adsDue >= 1) {
            if (interstitialAd != null) {
                Application.getInstance().decrementCounter();
                interstitialAd.show(twoPlayerActivity.this);
            } else {
                Application.getInstance().decrementCounter();
            }
        } else if (interstitialAd != null) {
            // An ad that finished loading while none is due is dropped rather than kept for a
            // later resume.
            interstitialAd = null;
        }
    }

    public final void loadInterstitialAd(String adUnitId) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each successful load overwrites the field, so if two loads finish, the later ad is the
        // one onResume shows.
        InterstitialAd.load(this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new twoPlayerAdCallback(twoPlayerActivity.this));
            }
        });
    }

    public twoPlayerActivity() {
        // Reads the static Application.appContext at construction, so that field must be set
        // before this activity is created, or a NullPointerException is thrown.
        Application.appContext.getPackageName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twoplayer);

        // clear the first run flag
        if (Application.getInstance().preferences.getBoolean("firstrun", true)) {
            // The flag is written only while it is still true, which the default makes the case on
            // a first run; apply saves it asynchronously.
            Application.getInstance().preferencesEditor.putBoolean("firstrun", false);
            Application.getInstance().preferencesEditor.apply();
        }
    }

    public void backtomain(View view) {
        Application.getInstance().playClickSoundIfAudible();
        finish();
    }

    /**
     * Both p2 and countdown open watchMind; p2 passes no extras and starts no ad load, while
     * countdown loads the countdown ad unit.
     */
    public void p2(View view) {
        Application.getInstance().playClickSoundIfAudible();
        Intent intent = new Intent(this, watchMind.class);
        startActivity(intent);
    }

    public void p3(View view) {
        Application.getInstance().playClickSoundIfAudible();
        // Three players go through setnamesAndRounds with a "playerCount" extra of 3, with no ad
        // load.
        Intent intent = new Intent(this, setnamesAndRounds.class);
        intent.putExtra("playerCount", 3);
        startActivity(intent);
    }

    public void ludo(View view) {
        Application.getInstance().playClickSoundIfAudible();
        Intent intent = new Intent(this, LodoActivity.class);
        intent.putExtra("playerCount", 2);
        // The load is started before startActivity, so it can finish while the game is in front
        // and be ready for onResume when the user comes back.
        loadInterstitialAd("LUDO_AD_UNIT_ID");
        startActivity(intent);
    }

    public void colorGame(View view) {
        Application.getInstance().playClickSoundIfAudible();
        Intent intent = new Intent(this, colorGame.class);
        intent.putExtra("game", "colorGame");
        loadInterstitialAd("COLOR_GAME_AD_UNIT_ID");
        startActivity(intent);
    }

    public void countdown(View view) {
        Application.getInstance().playClickSoundIfAudible();
        Intent intent = new Intent(this, watchMind.class);
        loadInterstitialAd("COUNTDOWN_AD_UNIT_ID");
        startActivity(intent);
    }

    public void carrace(View view) {
        Application.getInstance().playClickSoundIfAudible();
        Intent intent = new Intent(this, car_raceer_Activity.class);
        intent.putExtra("playerCount", 2);
        loadInterstitialAd("CAR_RACE_AD_UNIT_ID");
        startActivity(intent);
    }

    public void playYesNoGame(View view) {
        Application.getInstance().playClickSoundIfAudible();
        Intent intent = new Intent(this, reverseYesNoGame.class);
        intent.putExtra("game", "wyesnoGame");
        loadInterstitialAd("YES_NO_AD_UNIT_ID");
        startActivity(intent);
    }

    public void fourinarowGame(View view) {
        Application.getInstance().playClickSoundIfAudible();
        Intent intent = new Intent(this, FourInARow.class);
        // FourInARow and ReversiActivity receive the count under "numberofplayer", whereas ludo,
        // car race and puzzle use "playerCount".
        intent.putExtra("numberofplayer", 2);
        loadInterstitialAd("FOUR_IN_A_ROW_AD_UNIT_ID");
        startActivity(intent);
    }

    public void puzzleGame(View view) {
        Application.getInstance().playClickSoundIfAudible();
        Intent intent = new Intent(this, ChooseImage.class);
        intent.putExtra("playerCount", 2);
        loadInterstitialAd("PUZZLE_AD_UNIT_ID");
        startActivity(intent);
    }

    public void reversiGame(View view) {
        Application.getInstance().playClickSoundIfAudible();
        Intent intent = new Intent(this, ReversiActivity.class);
        intent.putExtra("numberofplayer", 2);
        loadInterstitialAd("REVERSI_AD_UNIT_ID");
        startActivity(intent);
    }

}
