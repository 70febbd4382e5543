/*
 * Runs the canoe race screen. onCreate sizes a container to a 1000:800 height-to-width ratio of
 * the screen, places a CanoeGameView in it, wires six player buttons to their own touch listeners
 * and posts a CountdownStarter 500 ms later. The scores, the game view, the assets and the
 * activity itself are static fields, so the result screen and the helper classes reach them
 * without a reference. The result screen replies through onActivityResult with request code 100:
 * play again resets the race through restart(null), and exit closes it. restart with a view first
 * asks for confirmation, then runs the same reset.
 */
package telrolix.ir.twoplayers.canoe_racer_game.car_racer_game;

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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.LocalizedActivity;

import telrolix.ir.twoplayers.R;

import app.canoe.CanoeGameView;
import app.canoe.ColorUtil;
import app.canoe.CountdownStarter;
import app.canoe.Player1TouchListener;
import app.canoe.Player2TouchListener;
import app.canoe.Player3TouchListener;
import app.canoe.Player4TouchListener;
import app.canoe.Player5TouchListener;
import app.canoe.Player6TouchListener;

import display.DisplayUtil;

import java.util.Timer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class canoe_raceer_Activity extends LocalizedActivity {
    /**
     * Static, so it outlives one race and one instance. It is zeroed when leaving through the back
     * dialog, on restart(null) and in onDestroy.
     */
    public static int score;
    public static int redScore;
    public static int blueScore;
    /**
     * Replaced on every onCreate. onBackPressed and restart read it to check the touched flag and
     * to reset the race.
     */
    public static CanoeGameView gameView;
    public static AssetManager assets;
    public static Activity activity;
    /**
     * Never assigned in this class. Every use checks for null and only cancels it.
     */
    public Timer timer;
    public LinearLayout surfaceContainer;
    public TextView counterView;
    /**
     * Set to 5 before a confirmed restart and to 4 before a play-again, in each case just before
     * restart(null) posts a new CountdownStarter built from this activity.
     */
    public int countdown = 5;
    /**
     * restart clears all six counters, while onCreate clears only the first four.
     */
    public int tapCount1, tapCount2,tapCount3,tapCount4,tapCount5,tapCount6;
    /**
     * Static with a default of 4. A launch without a playerCount extra keeps whatever an earlier
     * launch stored.
     */
    public static int playerCount=4;
     @Override
    public void onBackPressed() {
        // Back asks for confirmation only once the view's touched flag is set. Before that the
        // screen closes normally.
        if (gameView.touched) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(R.string.gameisnotfinished);
            // With cancelable and autoDismiss off, only the two callbacks below can close the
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
                    // Yes clears the shared score before finishing, so the next race does not
                    // inherit it.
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
            // The finished builder is handed to ColorUtil.applyColor together with a color string.
            ColorUtil.applyColor("#0e5232", builder);
        } else {
            super.onBackPressed();
        }
    }

    public ImageButton button1, button2, button3, button4, button5, button6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canoe_raceer_);
        if (getIntent().hasExtra("playerCount")) {
            playerCount = getIntent().getIntExtra("playerCount", 4);
        }
        activity = this;
        assets = getAssets();
        Point size = DisplayUtil.getScreenSize();
        int top = DisplayUtil.dpToPx(0);
        // Height keeps a 1000:800 ratio to the width minus twice the top margin. For example, a
        // 1080 px wide screen with no margin gives 1080 * 1000 / 800 = 1350 px. Multiplying before
        // dividing keeps precision in integer math.
        int surfaceHeight = (size.x - top * 2) * 1000 / 800;
        surfaceContainer = findViewById(R.id.LinearLayoutFotSurfaceView);
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, surfaceHeight);
        layout.setMargins(0, 0, 0, 0);
        surfaceContainer.setLayoutParams(layout);

        gameView = new CanoeGameView(this, 800, 1000,this);


        surfaceContainer.addView(gameView);

        TextView tb = findViewById(R.id.tvbottom);
        TextView tt = findViewById(R.id.tvtop);

        counterView = findViewById(R.id.tvCounter);
        button1 = findViewById(R.id.ln1);
        button2 = findViewById(R.id.ln2);
        button3 = findViewById(R.id.ln3);
        button4 = findViewById(R.id.ln4);
        button5 = findViewById(R.id.ln5);
        button6 = findViewById(R.id.ln6);

        tapCount1 = 0;
        tapCount2 = 0;
        tapCount3 = 0;
        tapCount4 = 0;

        // With four players, buttons 2 and 5 are hidden, and buttons 3 and 6 get other images. The
        // platform does not dispatch touches to invisible views, so the listeners on the hidden
        // buttons receive nothing.
        if (playerCount == 4) {
            button2.setVisibility(View.INVISIBLE);
            button5.setVisibility(View.INVISIBLE);
            button3.setImageResource(R.drawable.b2);
            button6.setImageResource(R.drawable.g2);
        }
        // Each button gets its own listener class, constructed with this activity, including the
        // buttons hidden above.
        button1.setOnTouchListener(new Player1TouchListener(this));
        button2.setOnTouchListener(new Player2TouchListener(this));
        button3.setOnTouchListener(new Player3TouchListener(this));
        button4.setOnTouchListener(new Player4TouchListener(this));
        button5.setOnTouchListener(new Player5TouchListener(this));
        button6.setOnTouchListener(new Player6TouchListener(this));


        fadeIn(tb);
        fadeIn(tt);

        Handler handler = new Handler();
        // The Handler is created on the main thread, so the first countdown runs there 500 ms
        // after onCreate.
        handler.postDelayed(new CountdownStarter(this), 500);

    }

    /**
     * A non-null view means a button press, which asks first. Null comes from "play again" on the
     * result screen; it resets right away and posts a new countdown. Counters are cleared before
     * the dialog, even if the answer is no; the score only once a new race is set up.
     */
    public void restart(View v) {
        tapCount1 = 0;
        tapCount2 = 0;
        tapCount3 = 0;
        tapCount4 = 0;
        tapCount5 = 0;
        tapCount6 = 0;
        // Only the direct reset clears the score. A button call leaves it until the user confirms,
        // and confirming calls restart(null), which clears it.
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
            // The countdown is posted before the view is reset. Because the post runs 500 ms later
            // on the same thread, reset has already finished when it starts.
            Handler handler = new Handler();
            handler.postDelayed(new CountdownStarter(this), 500);
            gameView.reset();
        }

    }

    /**
     * Blinks a label. Alpha goes from 0 to 1 over 50 ms after a 20 ms offset. REVERSE with 10
     * repeats gives 11 alternating runs, the last one fading in.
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
        // Only the result screen's reply with code 100 and RESULT_OK is handled. A cancelled reply
        // or any other code does nothing.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // The reply is a bare word carried as the intent's data URI and compared ignoring
            // case.
            String s = data.getData().toString();
            if (s.equalsIgnoreCase("playagain")) {
                if (timer != null) timer.cancel();
                // A play-again starts from 4, not the 5 used by a confirmed restart.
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
        // Cancelling stops any further tasks on the timer after the activity is gone. Zeroing the
        // static score gives the next launch a fresh start.
        if (timer != null) timer.cancel();
        score = 0;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
