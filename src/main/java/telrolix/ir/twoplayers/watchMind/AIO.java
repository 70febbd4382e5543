/*
 * Runs a multi-player timing match on one screen. onCreate reads the round and player counts from
 * the intent, sizes the views and gives each of ten player areas a long-click and a touch listener
 * built with this activity. showNextQuestions starts a round by stamping startTime and scheduling
 * a CountdownTask, whose CountdownTick writes the remaining seconds under every name and then "?".
 * The static recordHit scores each hit against startTime plus roundTimer seconds. Once everyone
 * has hit, it picks the round winner and either prompts for another round or posts
 * StartResultActivityRunnable. Wins, totals, mainWinner and playerCount are static, and player
 * names live in Avval's static fields.
 */
package telrolix.ir.twoplayers.watchMind;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.canoe.ColorUtil;
import app.listeners.AioSelectOption10LongClick;
import app.listeners.AioSelectOption1LongClick;
import app.listeners.AioSelectOption2LongClick;
import app.listeners.AioSelectOption3LongClick;
import app.listeners.AioSelectOption4LongClick;
import app.listeners.AioSelectOption5LongClick;
import app.listeners.AioSelectOption6LongClick;
import app.listeners.AioSelectOption7LongClick;
import app.listeners.AioSelectOption8LongClick;
import app.listeners.AioSelectOption9LongClick;
import app.listeners.AioTextBuilder;
import app.listeners.AioPlayer1Touch;
import app.listeners.AioPlayer10Touch;
import app.listeners.AioPlayer2Touch;
import app.listeners.AioPlayer3Touch;
import app.listeners.AioPlayer4Touch;
import app.listeners.AioPlayer5Touch;
import app.listeners.AioPlayer6Touch;
import app.listeners.AioPlayer7Touch;
import app.listeners.AioPlayer8Touch;
import app.listeners.AioPlayer9Touch;
import app.listeners.StartResultActivityRunnable;
import text.ScoreText;
import app.ui.LocalizedActivity;
import util.ListUtil;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Activity for a timed-hit game for 2 to 10 players. Each round shows a countdown that is then
 * hidden, and recordHit scores each player's hit against the moment the count would reach
 * zero. The closest hit wins the round, and the first player to win playCount rounds wins the
 * match.
 */
@SuppressWarnings("Duplicates")
public class AIO extends LocalizedActivity {

    /**
     * Holds whichever alpha animation fadeInText, pulseText or flashText started last; each call
     * replaces it, so onActivityResult can cancel only that one.
     */
    public Animation animation;

    /**
     * Seconds from round start to the hidden target moment, taken from questionFrequency by
     * showNextQuestions; recordHit measures each error against 1000 * roundTimer ms.
     */
    public int roundTimer = 0;
    /**
     * Remaining-second value at which CountdownTick stops counting down and shows "?"; set to
     * roundTimer - minTimer, so a 13-second round gives 9.
     */
    public int threshold = 0;
    /**
     * Round wins a player needs to take the match; onCreate replaces this with the "gameRound"
     * extra, default 3, and recordHit compares wins to it with ==.
     */
    public int playCount = 5;
    /**
     * Ticks of visible countdown per round: with 4, CountdownTick shows three numbers and then "?"
     * on the fourth tick.
     */
    public int minTimer = 4; // minimum timer
    /**
     * applyPlayerNames writes this name into slot c and typedName into slot t.
     */
    public String savedName;
    public String typedName;
    /**
     * playerCount and the wins and totals below are static, so they outlive one activity instance.
     * onCreate and resetGame zero the counters, and the static recordHit reads playerCount
     * directly.
     */
    public static int playerCount = 5;
    /**
     * Rounds won per player in the current match; recordHit raises only the round winner's count.
     */
    public static int p1sWins = 0,p2sWins = 0,p3sWins = 0,p4sWins = 0,p5sWins = 0,p6sWins = 0,p7sWins = 0,p8sWins = 0,p9sWins = 0,p10sWins = 0;
    /**
     * Sum of each player's absolute errors in ms over the match, filled by recordHit only once a
     * match winner exists.
     */
    public static int p1sTotal = 0,p2sTotal = 0,p3sTotal = 0,p4sTotal = 0,p5sTotal = 0,p6sTotal = 0,p7sTotal = 0,p8sTotal = 0,p9sTotal = 0,p10sTotal = 0;
    /**
     * 0 while no one has reached playCount wins, otherwise the winning player's number from 1 to
     * 10; recordHit uses it to choose between the next-round prompt and the result screen.
     */
    public static int mainWinner = 0;
    /**
     * Index into questionFrequency; it is -1 before the first round, so the first
     * showNextQuestions lands on 0.
     */
    public int whichQuestion = -1;
    /**
     * Hits recorded in the current round; recordHit closes the round when this equals playerCount.
     */
    public int hits = 0;
    public int selectedPlayer;
    /**
     * Round lengths in seconds, used in this order and then repeated: 8, 11, 13, 15, 17, 8, and so
     * on.
     */
    public int[] questionFrequency = {8,11,13,15,17};
    /**
     * Each list gets one absolute error in ms per round the player hits, appended by recordHit.
     * The newest entry is the one compared for the round winner, and the whole list is summed at
     * match end.
     */
    public ArrayList<Integer> p1Scores = new ArrayList<>();
    public ArrayList<Integer> p2Scores = new ArrayList<>();
    public ArrayList<Integer> p3Scores = new ArrayList<>();
    public ArrayList<Integer> p4Scores = new ArrayList<>();
    public ArrayList<Integer> p5Scores = new ArrayList<>();
    public ArrayList<Integer> p6Scores = new ArrayList<>();
    public ArrayList<Integer> p7Scores = new ArrayList<>();
    public ArrayList<Integer> p8Scores = new ArrayList<>();
    public ArrayList<Integer> p9Scores = new ArrayList<>();
    public ArrayList<Integer> p10Scores = new ArrayList<>();
    /**
     * True from round start until every player has hit or the game resets.
     */
    public boolean canHit = false;
    /**
     * 0 during the visible countdown; CountdownTick sets it to counterStart when "?" appears.
     */
    public int countdownState = 0;
    public int counterStart = 1;
    /**
     * Whole seconds counted by CountdownTask since the round began; incremented on the Timer
     * thread and read by CountdownTick on the UI thread.
     */
    public int elapsedTicks;
    /**
     * Wall-clock ms from System.currentTimeMillis at round start; recordHit subtracts it from the
     * hit time.
     */
    public long startTime;
    public List<Integer> resTimes = new ArrayList<>();
    public List<Integer> timeArray = new ArrayList<>();
    public TextView center,bottom,top,p1gt,p2gt,p3gt,p4gt,p5gt,p6gt,p7gt,p8gt,p9gt,p10gt;
    public ImageView centerImage;
    /**
     * Latest feedback text per player, written by recordHit and used to rebuild that player's
     * label.
     */
    public String p1Result,p2Result,p3Result,p4Result,p5Result,p6Result,p7Result,p8Result,p9Result,p10Result;
    /**
     * Tap areas for players 1 to 10; onCreate attaches their touch and long-click listeners.
     */
    public LinearLayout l1,l2,l3,l4, l5, l6, l7, l8, l9, l10;
    public RelativeLayout gameLayout;
    /**
     * Becomes true when a round starts; onBackPressed then asks for confirmation instead of
     * leaving at once.
     */
    public boolean keepPlaying = false;
    /**
     * Per-player flags that showNextQuestions clears at each round start.
     */
    public boolean p1ScoreInput = false;
    public boolean p2ScoreInput = false;
    public boolean p3ScoreInput = false;
    public boolean p4ScoreInput = false;
    public boolean p5ScoreInput = false;
    public boolean p6ScoreInput = false;
    public boolean p7ScoreInput = false;
    public boolean p8ScoreInput = false;
    public boolean p9ScoreInput = false;
    public boolean p10ScoreInput = false;
    /**
     * Cleared by applyPlayerNames after it has stored the names.
     */
    public boolean selectionPending = false;

    @Override
    public void onBackPressed() {
        // During a game, the back key builds a yes/no dialog whose yes finishes the activity and
        // whose no only closes the dialog. autoDismiss is false, so each callback dismisses the
        // dialog itself.
        if (keepPlaying) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(R.string.gameisnotfinished);
            builder.cancelable = false;
            builder.autoDismiss = false;
            builder.positiveText(R.string.yes);
            builder.negativeText(R.string.no);
            builder.titleColor(Color.parseColor("#000000"));
            builder.backgroundColor = Color.parseColor("#fbf7b8");
            builder.onPositiveCallback = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    finish();
                    dialog.dismiss();
                }
            };
            builder.onNegativeCallback = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                }
            };
            ColorUtil.applyColor("#0e5232", builder);
        } else { getOnBackPressedDispatcher().onBackPressed(); }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_aio);

        Application.getInstance().incrementCounter();
        // Both extras fall back to 3 when missing, replacing the field initializers of 5.
        playCount = getIntent().getIntExtra("gameRound", 3);
        playerCount = getIntent().getIntExtra("playerCount", 3);

        // Wins and totals are static, so they are zeroed here, or a new activity would start from
        // the previous match's counts.
        p1sTotal = p2sTotal = p3sTotal = p4sTotal = p5sTotal = p6sTotal = p7sTotal = p8sTotal = p9sTotal = p10sTotal = 0;
        p1sWins = p2sWins = p3sWins = p4sWins = p5sWins = p6sWins = p7sWins = p8sWins = p9sWins = p10sWins = 0;
        // Sizes come from Avval's stored screen size: the center square is 20% of the width and
        // its text 8% in pixels, so a 1080-wide screen gives 216 px and 86 px.
        int width = Avval.screenWidth;
        int centerSize = width * 20 / 100;
        int height = Avval.screenHeight;

        int tsize = width * 8 / 100;
        center = (TextView) findViewById(R.id.tv_center);
        // The two center views get separate LayoutParams objects of the same size, unlike the
        // labels below.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(centerSize, centerSize);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
        center.setLayoutParams(params1);
        center.setTextColor(Color.WHITE);
        center.setTextSize(TypedValue.COMPLEX_UNIT_PX, tsize);
        center.setGravity(Gravity.CENTER);
        center.setText("");
        centerImage = (ImageView) findViewById(R.id.iv_center);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(centerSize, centerSize);
        params2.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
        centerImage.setLayoutParams(params2);
        // columns is playerCount / 2 rounded up. For example, 5 players gives columns = 3.
        int columns = playerCount/2;
        if(columns*2<playerCount){columns=columns+1;}
        // All ten labels share this one LayoutParams object, so changing it changes every label.
        // The width is screenHeight / columns, so 1920 / 3 = 640 for 5 players.
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(height / columns, width / 2);
        p1gt = (TextView) findViewById(R.id.p1name);
        p2gt = (TextView) findViewById(R.id.p2name);
        p3gt = (TextView) findViewById(R.id.p3name);
        p4gt = (TextView) findViewById(R.id.p4name);
        p5gt = (TextView) findViewById(R.id.p5name);
        p6gt = (TextView) findViewById(R.id.p6name);
        p7gt = (TextView) findViewById(R.id.p7name);
        p8gt = (TextView) findViewById(R.id.p8name);
        p9gt = (TextView) findViewById(R.id.p9name);
        p10gt = (TextView) findViewById(R.id.p10name);
        p1gt.setLayoutParams(params5);p1gt.setGravity(Gravity.CENTER);
        p2gt.setLayoutParams(params5);p2gt.setGravity(Gravity.CENTER);
        p3gt.setLayoutParams(params5);p3gt.setGravity(Gravity.CENTER);
        p4gt.setLayoutParams(params5);p4gt.setGravity(Gravity.CENTER);
        p5gt.setLayoutParams(params5);p5gt.setGravity(Gravity.CENTER);
        p6gt.setLayoutParams(params5);p6gt.setGravity(Gravity.CENTER);
        p7gt.setLayoutParams(params5);p7gt.setGravity(Gravity.CENTER);
        p8gt.setLayoutParams(params5);p8gt.setGravity(Gravity.CENTER);
        p9gt.setLayoutParams(params5);p9gt.setGravity(Gravity.CENTER);
        p10gt.setLayoutParams(params5);p10gt.setGravity(Gravity.CENTER);

        l1 = (LinearLayout) findViewById(R.id.lnp1);
        l2 = (LinearLayout) findViewById(R.id.lnp2);
        l3 = (LinearLayout) findViewById(R.id.lnp3);
        l4 = (LinearLayout) findViewById(R.id.lnp4);
        l5 = (LinearLayout) findViewById(R.id.lnp5);
        l6 = (LinearLayout) findViewById(R.id.lnp6);
        l7 = (LinearLayout) findViewById(R.id.lnp7);
        l8 = (LinearLayout) findViewById(R.id.lnp8);
        l9 = (LinearLayout) findViewById(R.id.lnp9);
        l10 = (LinearLayout) findViewById(R.id.lnp10);
        // Listeners go on all ten areas whatever playerCount is; areas set INVISIBLE or GONE
        // receive no touches.
        l1.setOnLongClickListener(new AioSelectOption1LongClick(this));
        l2.setOnLongClickListener(new AioSelectOption2LongClick(this));
        l3.setOnLongClickListener(new AioSelectOption3LongClick(this));
        l4.setOnLongClickListener(new AioSelectOption4LongClick(this));
        l5.setOnLongClickListener(new AioSelectOption5LongClick(this));
        l6.setOnLongClickListener(new AioSelectOption6LongClick(this));
        l7.setOnLongClickListener(new AioSelectOption7LongClick(this));
        l8.setOnLongClickListener(new AioSelectOption8LongClick(this));
        l9.setOnLongClickListener(new AioSelectOption9LongClick(this));
        l10.setOnLongClickListener(new AioSelectOption10LongClick(this));

        l1.setOnTouchListener(new AioPlayer1Touch(this));
        l2.setOnTouchListener(new AioPlayer2Touch(this));
        l3.setOnTouchListener(new AioPlayer3Touch(this));
        l4.setOnTouchListener(new AioPlayer4Touch(this));
        l5.setOnTouchListener(new AioPlayer5Touch(this));
        l6.setOnTouchListener(new AioPlayer6Touch(this));
        l7.setOnTouchListener(new AioPlayer7Touch(this));
        l8.setOnTouchListener(new AioPlayer8Touch(this));
        l9.setOnTouchListener(new AioPlayer9Touch(this));
        l10.setOnTouchListener(new AioPlayer10Touch(this));

        gameLayout = (RelativeLayout) findViewById(R.id.game);
        gameLayout.setVisibility(View.VISIBLE);
        // Names are written before the visibility pass. Players 1 to 3 are always labeled, 4 to 10
        // only up to playerCount.
        updatePlayerLabels(false, "");

        // Exactly one block below matches a count from 2 to 10; any other count matches none and
        // leaves the visibility from the layout. Odd counts make the next area INVISIBLE rather
        // than GONE, so the empty slot still takes up space.
        if (playerCount == 2) {
            l1.setVisibility(View.VISIBLE);
            l2.setVisibility(View.VISIBLE);
            l3.setVisibility(View.GONE);
            l4.setVisibility(View.GONE);
            l5.setVisibility(View.GONE);
            l6.setVisibility(View.GONE);
            l7.setVisibility(View.GONE);
            l8.setVisibility(View.GONE);
            l9.setVisibility(View.GONE);
            l10.setVisibility(View.GONE);
        }

        if (playerCount == 3) {
            l1.setVisibility(View.VISIBLE);
            l2.setVisibility(View.VISIBLE);
            l3.setVisibility(View.VISIBLE);
            l4.setVisibility(View.INVISIBLE);
            l5.setVisibility(View.GONE);
            l6.setVisibility(View.GONE);
            l7.setVisibility(View.GONE);
            l8.setVisibility(View.GONE);
            l9.setVisibility(View.GONE);
            l10.setVisibility(View.GONE);
        }

        if (playerCount == 4){
            l1.setVisibility(View.VISIBLE);
            l2.setVisibility(View.VISIBLE);
            l3.setVisibility(View.VISIBLE);
            l4.setVisibility(View.VISIBLE);
            l5.setVisibility(View.GONE);
            l6.setVisibility(View.GONE);
            l7.setVisibility(View.GONE);
            l8.setVisibility(View.GONE);
            l9.setVisibility(View.GONE);
            l10.setVisibility(View.GONE);
        }

        if (playerCount == 5) {
            l1.setVisibility(View.VISIBLE);
            l2.setVisibility(View.VISIBLE);
            l3.setVisibility(View.VISIBLE);
            l4.setVisibility(View.VISIBLE);
            l5.setVisibility(View.VISIBLE);
            l6.setVisibility(View.INVISIBLE);
            l7.setVisibility(View.GONE);
            l8.setVisibility(View.GONE);
            l9.setVisibility(View.GONE);
            l10.setVisibility(View.GONE);
        }

        if (playerCount == 6) {
            l1.setVisibility(View.VISIBLE);
            l2.setVisibility(View.VISIBLE);
            l3.setVisibility(View.VISIBLE);
            l4.setVisibility(View.VISIBLE);
            l5.setVisibility(View.VISIBLE);
            l6.setVisibility(View.VISIBLE);
            l7.setVisibility(View.GONE);
            l8.setVisibility(View.GONE);
            l9.setVisibility(View.GONE);
            l10.setVisibility(View.GONE);
        }

        if (playerCount == 7) {
            l1.setVisibility(View.VISIBLE);
            l2.setVisibility(View.VISIBLE);
            l3.setVisibility(View.VISIBLE);
            l4.setVisibility(View.VISIBLE);
            l5.setVisibility(View.VISIBLE);
            l6.setVisibility(View.VISIBLE);
            l7.setVisibility(View.VISIBLE);
            l8.setVisibility(View.INVISIBLE);
            l9.setVisibility(View.GONE);
            l10.setVisibility(View.GONE);
        }

        if (playerCount == 8) {
            l1.setVisibility(View.VISIBLE);
            l2.setVisibility(View.VISIBLE);
            l3.setVisibility(View.VISIBLE);
            l4.setVisibility(View.VISIBLE);
            l5.setVisibility(View.VISIBLE);
            l6.setVisibility(View.VISIBLE);
            l7.setVisibility(View.VISIBLE);
            l8.setVisibility(View.VISIBLE);
            l9.setVisibility(View.GONE);
            l10.setVisibility(View.GONE);
        }

        if (playerCount == 9) {
            l1.setVisibility(View.VISIBLE);
            l2.setVisibility(View.VISIBLE);
            l3.setVisibility(View.VISIBLE);
            l4.setVisibility(View.VISIBLE);
            l5.setVisibility(View.VISIBLE);
            l6.setVisibility(View.VISIBLE);
            l7.setVisibility(View.VISIBLE);
            l8.setVisibility(View.VISIBLE);
            l9.setVisibility(View.VISIBLE);
            l10.setVisibility(View.INVISIBLE);
        }

        if (playerCount == 10) {
            l1.setVisibility(View.VISIBLE);
            l2.setVisibility(View.VISIBLE);
            l3.setVisibility(View.VISIBLE);
            l4.setVisibility(View.VISIBLE);
            l5.setVisibility(View.VISIBLE);
            l6.setVisibility(View.VISIBLE);
            l7.setVisibility(View.VISIBLE);
            l8.setVisibility(View.VISIBLE);
            l9.setVisibility(View.VISIBLE);
            l10.setVisibility(View.VISIBLE);
        }

        this.bottom = (TextView) findViewById(R.id.tvbottom);
        this.top = (TextView) findViewById(R.id.tvtop);
        // Each call replaces animation, so after these two it refers to the top text's blink.
        fadeInText(bottom);
        fadeInText(top);
    }

    /**
     * Blinks the view over 11 passes of 100 ms, alternating fade-in and fade-out. With an even
     * repeat count the last pass is a fade-in, so the text ends fully visible.
     */
    public final void fadeInText(TextView textView) {
        animation = new AlphaAnimation(0, 1);
        animation.setDuration(100);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(10);
        textView.startAnimation(animation);
    }

    /**
     * Same blink as fadeInText with 19 passes; recordHit uses it for the next-round prompt.
     */
    public final void pulseText(TextView textView) {
        animation = new AlphaAnimation(0, 1);
        animation.setDuration(100);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(18);
        textView.startAnimation(animation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled. The text of the result's data URI picks
        // the action, compared without case, and any text other than "playagain" or "exit" does
        // nothing.
        if (requestCode==100) {
            if (resultCode==RESULT_OK) {
                String str = data.getData().toString();
                if (str.equalsIgnoreCase("playagain")) { if(animation!=null){animation.cancel();} resetGame();}
                if (str.equalsIgnoreCase("exit")) { finish();}
            }
        }
    }

    /**
     * Takes a View, the signature Android uses for layout click handlers, and does the same reset
     * as the play-again result.
     */
    public void playagain(View v) { resetGame(); }

    /**
     * Faster blink, 17 passes of 50 ms, used on the round winner's label.
     */
    public final void flashText(TextView textView) {
        animation = new AlphaAnimation(0, 1);
        animation.setDuration(50);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(16);
        textView.startAnimation(animation);
    }

    @Override
    public void onResume() { super.onResume();}

    /**
     * Starts one round: hides the center views, allows hits, clears the per-player flags and the
     * countdown suffix on the labels, and restarts the hit count.
     */
    public void showNextQuestions(View v) {
        keepPlaying = true;
        centerImage.setVisibility(View.GONE);
        center.setVisibility(View.GONE);
        canHit = true;

        this.p1ScoreInput = false;
        this.p2ScoreInput = false;
        this.p3ScoreInput = false;
        this.p4ScoreInput = false;
        this.p5ScoreInput = false;
        this.p6ScoreInput = false;
        this.p7ScoreInput = false;
        this.p8ScoreInput = false;
        this.p9ScoreInput = false;
        this.p10ScoreInput = false;
        updatePlayerLabels(false, "");
        hits = 0;
        centerImage.setVisibility(View.GONE);
        top.setTextColor(Color.parseColor("#ffffff"));
        bottom.setTextColor(Color.parseColor("#ffffff"));

        top.setText(getString(R.string.hit_after));
        bottom.setText(getString(R.string.hit_after));

        // Each round creates its own Timer, which CountdownTick cancels when the count hides.
        Timer timer = new Timer();
        // whichQuestion cycles 0 to 4, so the sixth round reuses 8 seconds.
        whichQuestion++;
        if (whichQuestion >= 5) { whichQuestion = 0; }

        // startTime is stamped before the timer is scheduled. The target moment is startTime +
        // roundTimer * 1000 ms, no matter when the ticks actually run.
        startTime = System.currentTimeMillis();
        roundTimer = questionFrequency[whichQuestion];
        // With a 15-second round, threshold is 11: the labels show 14, 13 and 12, then "?" at the
        // fourth tick, and players must time the last 11 seconds blind.
        threshold = roundTimer - minTimer;

        center.setText(String.valueOf(roundTimer));
        // elapsedTicks and countdownState are cleared so the new round's ticks count from zero.
        elapsedTicks = 0;
        countdownState = 0;
        // tick once per second until the countdown reaches the threshold
        timer.schedule(new CountdownTask(this, timer), 1000, 1000);
    }

    /**
     * Returns to the pre-game state. Scores, wins, totals, mainWinner and the round index are
     * cleared and the center views shown again, and whichQuestion goes back to -1, so the next
     * round is 8 seconds again.
     */
    public void resetGame() {
        updatePlayerLabels(false, "");
        gameLayout.setVisibility(View.VISIBLE);

        center.setText("");
        p1Scores.clear();
        p2Scores.clear();
        p3Scores.clear();
        p4Scores.clear();
        p5Scores.clear();
        p6Scores.clear();
        p7Scores.clear();
        p8Scores.clear();
        p9Scores.clear();
        p10Scores.clear();
        countdownState = 0;
        hits = 0;
        whichQuestion = -1;
        mainWinner = 0;
        timeArray.clear();
        canHit = false;
        resTimes.clear();
        p1sTotal = 0;p2sTotal = 0;p3sTotal = 0;p4sTotal = 0;p5sTotal = 0;p6sTotal = 0;p7sTotal = 0;p8sTotal = 0;
        p9sTotal = 0;p10sTotal = 0;
        p1sWins = 0;p2sWins = 0;p3sWins = 0;p4sWins = 0;p5sWins = 0;p6sWins = 0;p7sWins = 0;p8sWins = 0;
        p9sWins = 0;p10sWins = 0;
        centerImage.setVisibility(View.VISIBLE);
        center.setVisibility(View.VISIBLE);
    }

    /**
     * Writes each label as the player's stored name, two line breaks and, when withSuffix is true,
     * the suffix. CountdownTick passes the remaining seconds or "?"; a false flag leaves just the
     * name.
     */
    public final void updatePlayerLabels(boolean withSuffix, String suffix) {
        if (!withSuffix) {
            // Labels 1 to 3 are written even when playerCount is 2.
            p1gt.setText(Avval.storedText1 + "\n\n");
            p2gt.setText(Avval.storedText2 + "\n\n");
            p3gt.setText(Avval.storedText3 + "\n\n");
            if (playerCount >= 4) { p4gt.setText(Avval.storedText4 + "\n\n"); }
            if (playerCount >= 5) { p5gt.setText(Avval.storedText5 + "\n\n"); }
            if (playerCount >= 6) { p6gt.setText(Avval.storedText6 + "\n\n"); }
            if (playerCount >= 7) { p7gt.setText(Avval.storedText7 + "\n\n"); }
            if (playerCount >= 8) { p8gt.setText(Avval.storedText8 + "\n\n"); }
            if (playerCount >= 9) { p9gt.setText(Avval.storedText9 + "\n\n"); }
            if (playerCount >= 10) { p10gt.setText(Avval.storedText10 + "\n\n"); }
        } else {
            p1gt.setText(Avval.storedText1 + "\n\n" + suffix);
            p2gt.setText(Avval.storedText2 + "\n\n" + suffix);
            p3gt.setText(Avval.storedText3 + "\n\n" + suffix);
            if (playerCount >= 4) { p4gt.setText(Avval.storedText4 + "\n\n" + suffix); }
            if (playerCount >= 5) { p5gt.setText(Avval.storedText5 + "\n\n" + suffix); }
            if (playerCount >= 6) { p6gt.setText(Avval.storedText6 + "\n\n" + suffix); }
            if (playerCount >= 7) { p7gt.setText(Avval.storedText7 + "\n\n" + suffix); }
            if (playerCount >= 8) { p8gt.setText(Avval.storedText8 + "\n\n" + suffix); }
            if (playerCount >= 9) { p9gt.setText(Avval.storedText9 + "\n\n" + suffix); }
            if (playerCount >= 10) { p10gt.setText(Avval.storedText10 + "\n\n" + suffix); }
        }
    }

    /**
     * Stores savedName into name slot c and typedName into slot t, both in Avval's static fields.
     * Slots outside 1 to 10 are left alone, and if c equals t the typed name remains because it is
     * written second.
     */
    public static void applyPlayerNames(AIO x, int c, int t) {
        if(c==1){Avval.storedText1 = x.savedName;}
        if(c==2){Avval.storedText2 = x.savedName;}
        if(c==3){Avval.storedText3 = x.savedName;}
        if(c==4){Avval.storedText4 = x.savedName;}
        if(c==5){Avval.storedText5 = x.savedName;}
        if(c==6){Avval.storedText6 = x.savedName;}
        if(c==7){Avval.storedText7 = x.savedName;}
        if(c==8){Avval.storedText8 = x.savedName;}
        if(c==9){Avval.storedText9 = x.savedName;}
        if(c==10){Avval.storedText10 = x.savedName;}

        if(t==1){Avval.storedText1 = x.typedName;}
        if(t==2){Avval.storedText2 = x.typedName;}
        if(t==3){Avval.storedText3 = x.typedName;}
        if(t==4){Avval.storedText4 = x.typedName;}
        if(t==5){Avval.storedText5 = x.typedName;}
        if(t==6){Avval.storedText6 = x.typedName;}
        if(t==7){Avval.storedText7 = x.typedName;}
        if(t==8){Avval.storedText8 = x.typedName;}
        if(t==9){Avval.storedText9 = x.typedName;}
        if(t==10){Avval.storedText10 = x.typedName;}
        // Ends the pending selection and redraws the labels with the new names.
        x.selectionPending = false;
        x.updatePlayerLabels(false, "");
    }

    /**
     * Scores one hit by player c and appends the absolute error in ms to scores. When every player
     * has hit, it picks the round winner, updates the wins, and either ends the match or prompts
     * for the next round.
     */
    public static void recordHit(AIO x, int c, ArrayList scores, TextView playerLabel) {
        // tm becomes the ms left until the target moment at the time of the hit: positive means
        // early, negative late. With roundTimer 11 and a hit 10650 ms after startTime, tm = 11000
        // - 10650 = 350.
        int tm,wn;
        long currentTime = System.currentTimeMillis();
        long diffInMS = (currentTime - x.startTime);
        int elapsedMs = (int) diffInMS;
        tm =(1000 * x.roundTimer - elapsedMs);
        // Every call counts as a hit and adds a score, and nothing here checks canHit or whether
        // player c already hit. Callers must therefore call once per player per round for the
        // round to close at playerCount.
        x.hits++;
        scores.add(Math.abs(tm));
        String txt = "";

        // An error of exactly 0 ms gets its own message.
        if (tm == 0) {
            txt = x.getString(R.string.greatejob);
        } else if (tm > 0) {
            // Under a second the error is shown in ms. From one second up it is split into whole
            // seconds and a zero-padded ms part, so 1050 prints as 1.050.
            if (tm < 1000) { txt = x.getString(R.string.youhitthebutton) + " " + tm + " " + x.getString(R.string.milisecondsearlier);}
            if (tm >= 1000) {
                int div = tm / 1000;
                txt = x.getString(R.string.youhitthebutton) + " " + div + "." + String.format(java.util.Locale.ROOT, "%03d", tm - div * 1000) + " " + x.getString(R.string.econdsearlier);
            }
        } else { // negative tm
            // A late hit is made positive and formatted the same way; a hit 12234 ms in with
            // roundTimer 11 gives tm = -1234 and prints 1.234 seconds later.
            tm = Math.abs(tm);
            if (tm < 1000) {txt = x.getString(R.string.youhitthebutton) + " " + tm + " " + x.getString(R.string.milisecondslater);}
            if (tm >= 1000) {
                int div = tm / 1000;
                txt = x.getString(R.string.youhitthebutton) + " " + div + "." + String.format(java.util.Locale.ROOT, "%03d", tm - div * 1000) + " " + x.getString(R.string.secondslater);
            }
        }

        // The text is stored for player c only; a c outside 1 to 10 is scored but gets no text.
        if (c==1){ x.p1Result = txt; }
        if (c==2){ x.p2Result = txt; }
        if (c==3){ x.p3Result = txt; }
        if (c==4){ x.p4Result = txt; }
        if (c==5){ x.p5Result = txt; }
        if (c==6){ x.p6Result = txt; }
        if (c==7){ x.p7Result = txt; }
        if (c==8){ x.p8Result = txt; }
        if (c==9){ x.p9Result = txt; }
        if (c==10){ x.p10Result = txt; }

        // The round closes on the hit that makes hits equal playerCount. Earlier hits skip this
        // block and only mark the hitting player's label.
        if (x.hits == playerCount) {
            x.canHit = false;
            // The search starts from player 1's newest error, or from 999999999 with wn at -1 if
            // that error is not below it. Later players replace the minimum only with a strictly
            // smaller error, so ties go to the lower player number: errors 350, 120, 120 make
            // player 2 the winner.
            int first = (Integer) ListUtil.getFromEnd(x.p1Scores,1);
            tm = 999999999;
            if (first < 999999999) {tm = (Integer) ListUtil.getFromEnd(x.p1Scores,1);wn = 1;} else {wn = -1;}

            // Player 2 is always compared because there are at least two players; players 3 to 10
            // only up to playerCount.
            if (x.p2Scores.get(x.p2Scores.size() - 1) < tm) {tm = (Integer) ListUtil.getFromEnd(x.p2Scores,1);wn = 2;}
            if (playerCount >=3) { if ((Integer) ListUtil.getFromEnd(x.p3Scores,1) < tm) {tm = (Integer) ListUtil.getFromEnd(x.p3Scores,1);wn = 3;} }
            if (playerCount >=4) { if ((Integer) ListUtil.getFromEnd(x.p4Scores,1) < tm) {tm = (Integer) ListUtil.getFromEnd(x.p4Scores,1);wn = 4;} }
            if (playerCount >=5) { if ((Integer) ListUtil.getFromEnd(x.p5Scores,1) < tm) {tm = (Integer) ListUtil.getFromEnd(x.p5Scores,1);wn = 5;} }
            if (playerCount >=6) { if ((Integer) ListUtil.getFromEnd(x.p6Scores,1) < tm) {tm = (Integer) ListUtil.getFromEnd(x.p6Scores,1);wn = 6;} }
            if (playerCount >=7) { if ((Integer) ListUtil.getFromEnd(x.p7Scores,1) < tm) {tm = (Integer) ListUtil.getFromEnd(x.p7Scores,1);wn = 7;} }
            if (playerCount >=8) { if ((Integer) ListUtil.getFromEnd(x.p8Scores,1) < tm) {tm = (Integer) ListUtil.getFromEnd(x.p8Scores,1);wn = 8;} }
            if (playerCount >=9) { if ((Integer) ListUtil.getFromEnd(x.p9Scores,1) < tm) {tm = (Integer) ListUtil.getFromEnd(x.p9Scores,1);wn = 9;} }
            if (playerCount >=10) { if ((Integer) ListUtil.getFromEnd(x.p10Scores,1) < tm) {tm = (Integer) ListUtil.getFromEnd(x.p10Scores,1);wn = 10;} }

            // Only the round winner's count goes up; with wn at -1 no one gains a win.
            if(wn==1 ){ p1sWins++;  }if(wn==2 ){ p2sWins++;  }if(wn==3 ){ p3sWins++;  }
            if(wn==4 ){ p4sWins++;  }if(wn==5 ){ p5sWins++;  }if(wn==6 ){ p6sWins++;  }
            if(wn==7 ){ p7sWins++;  }if(wn==8 ){ p8sWins++;  }if(wn==9 ){ p9sWins++;  }
            if(wn==10 ){ p10sWins++;  }

            // A player takes the match when wins equal playCount exactly, so with playCount 3 the
            // third round won sets mainWinner.
            if(p1sWins==x.playCount){mainWinner=1;   }if(p2sWins==x.playCount){mainWinner=2;   }if(p3sWins==x.playCount){mainWinner=3;   }
            if(p4sWins==x.playCount){mainWinner=4;   }if(p5sWins==x.playCount){mainWinner=5;   }if(p6sWins==x.playCount){mainWinner=6;   }
            if(p7sWins==x.playCount){mainWinner=7;   }if(p8sWins==x.playCount){mainWinner=8;   }if(p9sWins==x.playCount){mainWinner=9;   }
            if(p10sWins==x.playCount){mainWinner=10;   }

            // Totals are summed only once the match is decided, adding every recorded error for
            // each player; players 1 to 3 are always summed.
            if (mainWinner>0){
                for (int g=0;g<x.p1Scores.size();g++) { p1sTotal = p1sTotal + x.p1Scores.get(g);  }
                for (int g=0;g<x.p2Scores.size();g++) { p2sTotal = p2sTotal + x.p2Scores.get(g);  }
                for (int g=0;g<x.p3Scores.size();g++) { p3sTotal = p3sTotal + x.p3Scores.get(g);  }
                if (playerCount >=4) { for (int g=0;g<x.p4Scores.size();g++) { p4sTotal = p4sTotal + x.p4Scores.get(g);  } }
                if (playerCount >=5) { for (int g=0;g<x.p5Scores.size();g++) { p5sTotal = p5sTotal + x.p5Scores.get(g);  } }
                if (playerCount >=6) { for (int g=0;g<x.p6Scores.size();g++) { p6sTotal = p6sTotal + x.p6Scores.get(g);  } }
                if (playerCount >=7) { for (int g=0;g<x.p7Scores.size();g++) { p7sTotal = p7sTotal + x.p7Scores.get(g);  } }
                if (playerCount >=8) { for (int g=0;g<x.p8Scores.size();g++) { p8sTotal = p8sTotal + x.p8Scores.get(g);  } }
                if (playerCount >=9) { for (int g=0;g<x.p9Scores.size();g++) { p9sTotal = p9sTotal + x.p9Scores.get(g);  } }
                if (playerCount >=10) { for (int g=0;g<x.p10Scores.size();g++) { p10sTotal = p10sTotal + x.p10Scores.get(g);  } }
            }

            // The round winner's label blinks with flashText, which also becomes the stored
            // animation.
            if(wn==1 ){ x.flashText(x.p1gt);  }if(wn==2 ){ x.flashText(x.p2gt); }if(wn==3 ){ x.flashText(x.p3gt); }
            if(wn==4 ){ x.flashText(x.p4gt);  }if(wn==5 ){ x.flashText(x.p5gt);  }if(wn==6 ){ x.flashText(x.p6gt);  }
            if(wn==7 ){ x.flashText(x.p7gt);  }if(wn==8 ){ x.flashText(x.p8gt);  }if(wn==9 ){ x.flashText(x.p9gt);  }
            if(wn==10 ){ x.flashText(x.p10gt);  }


            // Without a match winner, the center views come back and both ends show the next-round
            // prompt with a pulse.
            if (mainWinner==0) {
                x.centerImage.setVisibility(View.VISIBLE);x.center.setVisibility(View.VISIBLE);
                x.bottom.setTextColor(Color.parseColor("#e9fa9b"));
                x.top.setTextColor(Color.parseColor("#e9fa9b"));
                x.top.setText(x.getString(R.string.pressplayt));
                x.bottom.setText(x.getString(R.string.pressplayt));
                x.pulseText(x.top);
                x.pulseText(x.bottom);
            }

            // All ten labels are rebuilt whatever playerCount is. Each builder gets the player's
            // result text and the score label from AioTextBuilder.appendLabel, then goes with that
            // player's win count and label to ScoreText.appendAndSet.
            StringBuilder builder1 = new StringBuilder();
            AioTextBuilder.appendLabel(builder1, x.p1Result, "\n", x, R.string.score);
            ScoreText.appendAndSet(builder1.append(" "), p1sWins, x.p1gt);
            StringBuilder builder2 = new StringBuilder();
            AioTextBuilder.appendLabel(builder2, x.p2Result, "\n", x, R.string.score);
            ScoreText.appendAndSet(builder2.append(" "), p2sWins, x.p2gt);
            StringBuilder builder3 = new StringBuilder();
            AioTextBuilder.appendLabel(builder3, x.p3Result, "\n", x, R.string.score);
            ScoreText.appendAndSet(builder3.append(" "), p3sWins, x.p3gt);
            StringBuilder builder4 = new StringBuilder();
            AioTextBuilder.appendLabel(builder4, x.p4Result, "\n", x, R.string.score);
            ScoreText.appendAndSet(builder4.append(" "), p4sWins, x.p4gt);
            StringBuilder builder5 = new StringBuilder();
            AioTextBuilder.appendLabel(builder5, x.p5Result, "\n", x, R.string.score);
            ScoreText.appendAndSet(builder5.append(" "), p5sWins, x.p5gt);
            StringBuilder builder6 = new StringBuilder();
            AioTextBuilder.appendLabel(builder6, x.p6Result, "\n", x, R.string.score);
            ScoreText.appendAndSet(builder6.append(" "), p6sWins, x.p6gt);
            StringBuilder builder7 = new StringBuilder();
            AioTextBuilder.appendLabel(builder7, x.p7Result, "\n", x, R.string.score);
            ScoreText.appendAndSet(builder7.append(" "), p7sWins, x.p7gt);
            StringBuilder builder8 = new StringBuilder();
            AioTextBuilder.appendLabel(builder8, x.p8Result, "\n", x, R.string.score);
            ScoreText.appendAndSet(builder8.append(" "), p8sWins, x.p8gt);
            StringBuilder builder9 = new StringBuilder();
            AioTextBuilder.appendLabel(builder9, x.p9Result, "\n", x, R.string.score);
            ScoreText.appendAndSet(builder9.append(" "), p9sWins, x.p9gt);
            StringBuilder builder10 = new StringBuilder();
            AioTextBuilder.appendLabel(builder10, x.p10Result, "\n", x, R.string.score);
            ScoreText.appendAndSet(builder10.append(" "), p10sWins, x.p10gt);

            // With a match winner, StartResultActivityRunnable is posted 1000 ms later, which
            // outlasts the winner's 17 passes of 50 ms; otherwise the center text is cleared for
            // the next round.
            if (mainWinner>0){ Handler handler = new Handler(); handler.postDelayed(new StartResultActivityRunnable(x), 1000); }
            else { x.center.setText(""); x.centerImage.setVisibility(View.VISIBLE); }
        } else { playerLabel.setText(x.getString(R.string.sabtshod)); }
    }
}
