/*
 * Shows the multi-player game menu as five collapsible panels, each paired with an arrow icon, and
 * launches the chosen game with a fixed player count. onCreate binds the panels and arrows and
 * hides every panel. The five toggle handlers each open or close one panel and turn its arrow to
 * 90 or 0 degrees, and onResume closes any panel still open. The interstitialAd field is filled
 * only by the load callback in loadInterstitialAd and is read in onResume, which shows it when the
 * application's adsDue count is at least 1. The launch handlers pass a target activity, a
 * "playerCount" extra and an ad unit string to ActivityLauncher.
 */
package telrolix.ir.twoplayers;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.ui.ActivityLauncher;
import app.ui.LocalizedActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import telrolix.ir.twoplayers.canoe_racer_game.car_racer_game.canoe_raceer_Activity;
import telrolix.ir.twoplayers.car_racer_game.car_raceer_Activity;
import telrolix.ir.twoplayers.color_game.color_setnamesAndRounds;
import telrolix.ir.twoplayers.ludo.LodoActivity;
import telrolix.ir.twoplayers.watchMind.setnamesAndRounds;

public class threePlayerActivity extends LocalizedActivity {

    /**
     * Panels and arrows are paired by position: the n-th arrow's rotation mirrors whether the n-th
     * panel is open, and every handler below changes both together.
     */
    public LinearLayoutCompat countdownPanel, colorGamePanel, carRacePanel, ludoPanel, canoePanel;
    public ImageView countdownArrow, colorGameArrow, carRaceArrow, ludoArrow, canoeArrow;
    /**
     * Null until a load succeeds; it is set back to null when a load fails and in onResume when no
     * ad is due.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_threeplayer);

        // Each panel is forced to GONE here whatever the layout declares, so the toggle handlers,
        // which test for GONE, open it on the first tap.
        countdownPanel = findViewById(R.id.multi_countdown);
        countdownPanel.setVisibility(View.GONE);

        colorGamePanel = findViewById(R.id.multi_colorgame);
        colorGamePanel.setVisibility(View.GONE);

        carRacePanel = findViewById(R.id.multi_carrace);
        carRacePanel.setVisibility(View.GONE);

        ludoPanel = findViewById(R.id.multi_ludo);
        ludoPanel.setVisibility(View.GONE);

        canoePanel = findViewById(R.id.multi_canoe);
        canoePanel.setVisibility(View.GONE);

        countdownArrow = findViewById(R.id.ivnextcountdown);
        colorGameArrow = findViewById(R.id.ivnextcolor);
        carRaceArrow = findViewById(R.id.ivnextcarrace);
        ludoArrow = findViewById(R.id.ivnextludo);
        canoeArrow = findViewById(R.id.ivnextcanoe);

        // clear the first run flag
        if (Application.getInstance().preferences.getBoolean("firstrun", true)) {
            // getBoolean falls back to true when the key is absent, so this write happens only on
            // the first run that reaches this screen; later runs read false and skip it. apply
            // saves the change asynchronously.
            Application.getInstance().preferencesEditor.putBoolean("firstrun", false);
            Application.getInstance().preferencesEditor.apply();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // show the loaded interstitial ad when an ad is due
        if (Application.getInstance().adsDue >= 1) {
            // decrementCounter is called in both branches, whether or not an ad has loaded; only a
            // non-null ad is actually shown.
            if (interstitialAd != null) {
                Application.getInstance().decrementCounter();
                interstitialAd.show(threePlayerActivity.this);
            } else {
                Application.getInstance().decrementCounter();
            }
        } else if (interstitialAd != null) {
            // When no ad is due, a loaded ad is discarded, so the next ad shown has to come from a
            // fresh loadInterstitialAd call.
            interstitialAd = null;
        }

        // collapse open panels and reset their arrows
        if (countdownPanel.getVisibility() == View.VISIBLE) {
            // Closing every open panel here means the menu comes back from a game with all five
            // panels collapsed and every arrow reset to 0 to match.
            countdownPanel.setVisibility(View.GONE);
            countdownArrow.setRotation(0);
        }
        if (colorGamePanel.getVisibility() == View.VISIBLE) {
            colorGamePanel.setVisibility(View.GONE);
            colorGameArrow.setRotation(0);
        }
        if (carRacePanel.getVisibility() == View.VISIBLE) {
            carRacePanel.setVisibility(View.GONE);
            carRaceArrow.setRotation(0);
        }
        if (ludoPanel.getVisibility() == View.VISIBLE) {
            ludoPanel.setVisibility(View.GONE);
            ludoArrow.setRotation(0);
        }
        if (canoePanel.getVisibility() == View.VISIBLE) {
            canoePanel.setVisibility(View.GONE);
            canoeArrow.setRotation(0);
        }
    }

    // HELPER METHODS
    public final void loadInterstitialAd(String adUnitId) {
        // Loading is asynchronous and the callback runs later on success or failure. Each success
        // overwrites interstitialAd, so when several loads finish, the last one is the ad onResume
        // sees.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                // The callback is set on each loaded ad before it is stored for onResume, and it
                // is given this activity instance.
                interstitialAd.setFullScreenContentCallback(new threePlayerAdCallback(threePlayerActivity.this));
            }
        });
    }

    public threePlayerActivity() {
        // Reads the static Application.appContext during construction, so that field must already
        // be set when the system creates this activity, or construction throws a
        // NullPointerException.
        Application.appContext.getPackageName();
    }

    // CLICK EVENTS

    public void backtomain(View view) {
        // finish closes this screen and returns to whichever activity is beneath it in the back
        // stack.
        Application.getInstance().playClickSoundIfAudible();
        finish();
    }

    public void countdown(View view) {
        // Only GONE counts as closed, so a panel in any other visibility state is closed by the
        // tap. Opening turns the arrow to 90 degrees and closing turns it back to 0. Other panels
        // are left as they are, so several can be open at once.
        if (countdownPanel.getVisibility() == View.GONE) {
            countdownPanel.setVisibility(View.VISIBLE);
            countdownArrow.setRotation(90);
        } else {
            countdownPanel.setVisibility(View.GONE);
            countdownArrow.setRotation(0);
        }
    }

    public void colorGame(View view) {
        if (colorGamePanel.getVisibility() == View.GONE) {
            colorGamePanel.setVisibility(View.VISIBLE);
            colorGameArrow.setRotation(90);
        } else {
            colorGamePanel.setVisibility(View.GONE);
            colorGameArrow.setRotation(0);
        }
    }

    public void carrace(View view) {
        if (carRacePanel.getVisibility() == View.GONE) {
            carRacePanel.setVisibility(View.VISIBLE);
            carRaceArrow.setRotation(90);
        } else {
            carRacePanel.setVisibility(View.GONE);
            carRaceArrow.setRotation(0);
        }
    }

    public void ludo(View view) {
        if (ludoPanel.getVisibility() == View.GONE) {
            ludoPanel.setVisibility(View.VISIBLE);
            ludoArrow.setRotation(90);
        } else {
            ludoPanel.setVisibility(View.GONE);
            ludoArrow.setRotation(0);
        }
    }

    public void canoe(View view) {
        if (canoePanel.getVisibility() == View.GONE) {
            canoePanel.setVisibility(View.VISIBLE);
            canoeArrow.setRotation(90);
        } else {
            canoePanel.setVisibility(View.GONE);
            canoeArrow.setRotation(0);
        }
    }

    // COUNTDOWN

    public void p3(View view) {
        // Countdown offers eight counts, 3 through 10. Every handler from p3 to p10 passes the
        // same extra key and ad unit string, and only the count differs.
        ActivityLauncher.launchActivity(this, setnamesAndRounds.class, "playerCount", 3, "COUNTDOWN_AD_UNIT_ID");
    }

    public void p4(View view) {
        ActivityLauncher.launchActivity(this, setnamesAndRounds.class, "playerCount", 4, "COUNTDOWN_AD_UNIT_ID");
    }

    public void p5(View view) {
        ActivityLauncher.launchActivity(this, setnamesAndRounds.class, "playerCount", 5, "COUNTDOWN_AD_UNIT_ID");
    }

    public void p6(View view) {
        ActivityLauncher.launchActivity(this, setnamesAndRounds.class, "playerCount", 6, "COUNTDOWN_AD_UNIT_ID");
    }

    public void p7(View view) {
        ActivityLauncher.launchActivity(this, setnamesAndRounds.class, "playerCount", 7, "COUNTDOWN_AD_UNIT_ID");
    }

    public void p8(View view) {
        ActivityLauncher.launchActivity(this, setnamesAndRounds.class, "playerCount", 8, "COUNTDOWN_AD_UNIT_ID");
    }

    public void p9(View view) {
        ActivityLauncher.launchActivity(this, setnamesAndRounds.class, "playerCount", 9, "COUNTDOWN_AD_UNIT_ID");
    }

    public void p10(View view) {
        ActivityLauncher.launchActivity(this, setnamesAndRounds.class, "playerCount", 10, "COUNTDOWN_AD_UNIT_ID");
    }

    // COLOR GAME
    public void c3(View view) {
        // The color game has the same range of 3 to 10 players as countdown but targets
        // color_setnamesAndRounds with its own ad unit string.
        ActivityLauncher.launchActivity(this, color_setnamesAndRounds.class, "playerCount", 3, "COLOR_GAME_AD_UNIT_ID");
    }

    public void c4(View view) {
        ActivityLauncher.launchActivity(this, color_setnamesAndRounds.class, "playerCount", 4, "COLOR_GAME_AD_UNIT_ID");
    }

    public void c5(View view) {
        ActivityLauncher.launchActivity(this, color_setnamesAndRounds.class, "playerCount", 5, "COLOR_GAME_AD_UNIT_ID");
    }

    public void c6(View view) {
        ActivityLauncher.launchActivity(this, color_setnamesAndRounds.class, "playerCount", 6, "COLOR_GAME_AD_UNIT_ID");
    }

    public void c7(View view) {
        ActivityLauncher.launchActivity(this, color_setnamesAndRounds.class, "playerCount", 7, "COLOR_GAME_AD_UNIT_ID");
    }

    public void c8(View view) {
        ActivityLauncher.launchActivity(this, color_setnamesAndRounds.class, "playerCount", 8, "COLOR_GAME_AD_UNIT_ID");
    }

    public void c9(View view) {
        ActivityLauncher.launchActivity(this, color_setnamesAndRounds.class, "playerCount", 9, "COLOR_GAME_AD_UNIT_ID");
    }

    public void c10(View view) {
        ActivityLauncher.launchActivity(this, color_setnamesAndRounds.class, "playerCount", 10, "COLOR_GAME_AD_UNIT_ID");
    }

    // CAR RACE

    public void car3(View view) {
        // From this screen, car race and ludo each offer only 3 or 4 players.
        ActivityLauncher.launchActivity(this, car_raceer_Activity.class, "playerCount", 3, "CAR_RACE_AD_UNIT_ID");
    }

    public void car4(View view) {
        ActivityLauncher.launchActivity(this, car_raceer_Activity.class, "playerCount", 4, "CAR_RACE_AD_UNIT_ID");
    }

    // LUDO

    public void ludo3(View view) {
        ActivityLauncher.launchActivity(this, LodoActivity.class, "playerCount", 3, "LUDO_AD_UNIT_ID");
    }

    public void ludo4(View view) {
        ActivityLauncher.launchActivity(this, LodoActivity.class, "playerCount", 4, "LUDO_AD_UNIT_ID");
    }

    // CANOE

    public void canoe4(View view) {
        // Canoe offers 4 or 6 players, with no handler for 5.
        ActivityLauncher.launchActivity(this, canoe_raceer_Activity.class, "playerCount", 4, "CANOE_AD_UNIT_ID");
    }

    public void canoe6(View view) {
        ActivityLauncher.launchActivity(this, canoe_raceer_Activity.class, "playerCount", 6, "CANOE_AD_UNIT_ID");
    }

}
