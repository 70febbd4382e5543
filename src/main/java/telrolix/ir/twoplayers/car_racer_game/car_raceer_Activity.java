/*
 * Runs the car race screen for two to four players. onCreate sizes a container to a 1000:800
 * height-to-width ratio of the screen, adds a GameView, shows as many of the four buttons as there
 * are players, gives each button its own touch listener and posts a CountdownStarter 500 ms later.
 * The per-color scores, the view, the assets and the activity are static fields that the result
 * screen and the helpers read directly. The result screen replies with request code 100 to either
 * restart through restart(null) or close. restart with a view asks first.
 */
package telrolix.ir.twoplayers.car_racer_game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.LocalizedActivity;

import telrolix.ir.twoplayers.R;

import app.canoe.ColorUtil;

import renmeria.CountdownStarter;
import renmeria.GameView;
import renmeria.PlayerOneTouchListener;
import renmeria.PlayerTwoTouchListener;
import renmeria.PlayerThreeTouchListener;
import renmeria.PlayerFourTouchListener;

import display.DisplayUtil;

import java.util.Timer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class car_raceer_Activity extends LocalizedActivity {
    /**
     * Static, so it survives across instances. It is zeroed on leaving through the back dialog, on
     * restart(null) and in onDestroy.
     */
    public static int score;
    /**
     * The four color totals are read statically by resultActivitycar. Yellow and pink are always
     * ranked, green when there are more than 2 players, and blue when there are more than 3.
     */
    public static int blueScore;
    public static int greenScore;
    public static int pinkScore;
    public static int yellowScore;
    public static GameView gameView;
    public static AssetManager assets;
    public static Activity activity;
    /**
     * Never assigned in this class. Each use null-checks it and only cancels it.
     */
    public Timer timer;
    public LinearLayout surfaceContainer;
    public TextView counterView;
    /**
     * Reset to 5 for a confirmed restart and to 4 for a play-again, just before restart(null)
     * posts a fresh CountdownStarter.
     */
    public int countdown = 5;
    /**
     * Static with a default of 2. Without a playerCount extra, the value from an earlier launch
     * stays.
     */
    public static int playerCount=2;
    public int tapCount1, tapCount2,tapCount3,tapCount0;

    @Override
    public void onBackPressed() {
        // Confirmation is asked only once the view's pressed flag is set. Otherwise back closes
        // the screen at once.
        if (gameView.pressed) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(R.string.gameisnotfinished);
            // With cancelable and autoDismiss off, only the callbacks below can dismiss the
            // dialog.
            builder.cancelable = false;
            builder.autoDismiss = false;
            builder.positiveText(R.string.yes);
            builder.negativeText(R.string.no);
            builder.titleColor(Color.parseColor("#000000"));
            builder.backgroundColor = Color.parseColor("#fbf7b8");
            builder.onPositiveCallback = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    // Yes zeroes the shared score before finishing.
                    score = 0;
                    finish();
                    dialog.dismiss();
                }
            };
            builder.onNegativeCallback = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog mDialog, DialogAction mWhich) {
                    mDialog.dismiss();
                }
            };
            ColorUtil.applyColor("#0e5232", builder);
        } else {
            super.onBackPressed();
        }
    }

    public Button button1, button2, button3, button4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_raceer_);
        if (getIntent().hasExtra("playerCount")) {
            // The intent value replaces the static count only when the extra is present.
            playerCount = getIntent().getIntExtra("playerCount", 2);
        }
        activity = this;
        assets = getAssets();
        Point size = DisplayUtil.getScreenSize();
        int top = DisplayUtil.dpToPx(0);
        // Example: a 720 px wide screen with no margin gives 720 * 1000 / 800 = 900 px. This
        // matches the 800 by 1000 size passed to the GameView.
        int surfaceHeight = (size.x - top * 2) * 1000 / 800;
        surfaceContainer = findViewById(R.id.LinearLayoutFotSurfaceView);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, surfaceHeight);
        layout.setMargins(0, 0, 0, 0);
        surfaceContainer.setLayoutParams(layout);

        gameView = new GameView(this, 800, 1000, this);


        surfaceContainer.addView(gameView);

        TextView tb = findViewById(R.id.tvbottom);
        TextView tt = findViewById(R.id.tvtop);

        counterView = findViewById(R.id.tvCounter);
        button1 = findViewById(R.id.ln1);
        button2 = findViewById(R.id.ln2);
        button3 = findViewById(R.id.ln3);
        button4 = findViewById(R.id.ln4);

        tapCount0=0;
        tapCount1 = 0;
        tapCount2 = 0;
        tapCount3 = 0;

        // Two players hide buttons 3 and 4, and three players hide button 4. Any other count shows
        // all four.
        if (playerCount == 2) {
            button4.setVisibility(View.INVISIBLE);
            button3.setVisibility(View.INVISIBLE);
        }
        if (playerCount == 3) {
            button4.setVisibility(View.INVISIBLE);

        }
            // All four listeners are attached even to hidden buttons. Invisible views do not
            // receive touches, so those listeners stay idle.
            button1.setOnTouchListener(new PlayerOneTouchListener(this));
            button2.setOnTouchListener(new PlayerTwoTouchListener(this));
            button3.setOnTouchListener(new PlayerThreeTouchListener(this));
            button4.setOnTouchListener(new PlayerFourTouchListener(this));


        fadeIn(tb);
        fadeIn(tt);

        Handler handler = new Handler();
        // The Handler belongs to the main thread, so the countdown starts there after 500 ms.
        handler.postDelayed(new CountdownStarter(this), 500);

    }

    /**
     * A view means a button press and asks first. Null comes from "play again" on the result
     * screen, which resets at once and posts a new countdown. Counters are cleared before any
     * answer, the score only once a new race is set up.
     */
    public void restart(View v) {
        tapCount0=0;
        tapCount1 = 0;
        tapCount2 = 0;
        tapCount3 = 0;
        // Only the direct reset zeroes the score. A button call leaves it until Yes calls
        // restart(null).
        if (v == null) score = 0;
        if (v != null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.titleGravity = GravityEnum.START;
            builder.buttonsGravity = GravityEnum.START;
            builder.contentGravity = GravityEnum.START;
            builder.title(R.string.areusure);
            builder.cancelable = false;
            builder.autoDismiss = false;
            builder.positiveText(R.string.yes);
            builder.negativeText(R.string.no);
            builder.titleColor(Color.parseColor("#000000"));
            builder.backgroundColor = Color.parseColor("#fbf7b8");
            builder.onPositiveCallback = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    System.gc();
                    // Like the null path, but the old timer is stopped and a full countdown is run.
                    if (timer != null) timer.cancel();
                    countdown = 5;
                    restart(null);
                    dialog.dismiss();
                }
            };
            builder.onNegativeCallback = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog mDialog, DialogAction mWhich) {
                    mDialog.dismiss();
                }
            };
            ColorUtil.applyColor("#0e5232", builder);
        } else {
            // The post runs 500 ms later on this thread, so gameView.reset has already finished
            // when the countdown begins.
            Handler handler = new Handler();
            handler.postDelayed(new CountdownStarter(this), 500);
            gameView.reset();
        }

    }

    /**
     * Blinks a label with 11 alternating 50 ms alpha runs that start after a 20 ms offset and end
     * fading in.
     */
    public final void fadeIn(TextView tv) {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(50); //You can manage the time of the blink with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(10);
        tv.startAnimation(anim);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a reply without RESULT_OK, is ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String s = data.getData().toString();
            if (s.equalsIgnoreCase("playagain")) {
                if (timer != null) timer.cancel();
                // A play-again starts one step lower than the 5 used by a confirmed restart.
                countdown = 4;
                restart(null);
            }
            if (s.equalsIgnoreCase("exit")) {
                finish();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further timer tasks and clears the static score so the next launch starts from
        // zero.
        if (timer != null) timer.cancel();
        score = 0;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
