/*
 * Runs a two-player timing game: each round shows a target number of seconds, counts down visibly
 * for a few ticks, then hides the count, and each player presses when they judge that many seconds
 * have passed since the round started. startGame picks and shuffles a target table for the chosen
 * winning score. showNextQuestions starts a round and a TickTask timer whose TickUpdater unlocks
 * the players. playerAclicked and playerBclicked lock the presser and call recordPress, which
 * scores the round once both are locked and then shows the play prompt or opens resultActivity;
 * its reply returns through onActivityResult. The public fields are shared state read and written
 * by the timer classes.
 */
package telrolix.ir.twoplayers.watchMind;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.LocalizedActivity;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.resultActivity;

import app.canoe.ColorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import app.listeners.WatchMindPlayerATouch;
import app.listeners.WatchMindPlayerAButtonTouch;
import app.listeners.WatchMindPlayerBTouch;
import app.listeners.WatchMindPlayerBButtonTouch;
import app.listeners.CountdownStarter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.DialogBase;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.util.DialogUtils;

public class watchMind extends LocalizedActivity {

    public static final int initialIndex;

    static {
        initialIndex = 0;
    }

    /**
     * Score a player must reach to win; read from the "default_mindTimer_round" preference
     * (default 3) and changed by the settings dialog.
     */
    public int winningRounds = 3;

    /**
     * Target times in seconds, one table per winning score. Each has 2*winningRounds - 1 entries,
     * the most rounds a game can take without ties: 5, 9, 19 and 39.
     */
    public int[] sequenceFor3 = new int[]{9, 10, 13, 8, 12};
    ;
    public int[] sequenceFor5 = new int[]{15, 10, 16, 8, 12, 14, 9, 13, 11};
    public int[] sequenceFor10 = new int[]{15, 10, 20, 8, 12, 14,
            17, 18, 19, 22, 6, 7, 8, 9, 11, 13, 16, 23, 21};
    public int[] sequenceFor20 = new int[]{15, 10, 30, 8, 12, 14,
            17, 18, 19, 22, 6, 7, 8, 9, 11, 13, 16, 23, 24,
            25, 15, 10, 10, 8, 12, 14, 17, 18, 19, 22, 6, 7,
            8, 9, 11, 13, 16, 23, 24};

    public Button playerAButton;
    public Button playerBButton;
    public TextView timerTextA;
    public TextView timerTextB;
    public TextView questionTextA;
    public TextView questionTextB;
    public TextView counterText;
    public List<String> colorNames;
    public List<String> colorCodes;

    public Timer countdownTimer;
    public RelativeLayout gameInitLayout;
    public RelativeLayout gameLayout;
    /**
     * Refers to one of the four tables above rather than a copy, so the shuffle in startGame
     * reorders that table for later games too.
     */
    public int currentSequence[];
    /**
     * Stays -1 before the first round so the increment in showNextQuestions lands on index 0.
     */
    public int sequencePointer = -1;

    /**
     * Seconds the current round asks for; also the first number shown on both timer texts.
     */
    public int targetTime;
    /**
     * Wall-clock start of the round, the base that recordPress measures each press against.
     */
    public long questionStartMillis;
    /**
     * targetTime minus 4; TickUpdater ends the visible countdown when the remaining count falls to
     * this.
     */
    public int thresholdOffset;
    /**
     * Written by TickTask on the timer thread and read by TickUpdater on the UI thread; reset to 0
     * when a round starts and when the countdown ends.
     */
    public int elapsedTicks;
    public int scoreA = 0;
    public int scoreB = 0;
    public int activePlayer = 1;
    public int currentTurn = 0;
    /**
     * Text size for the feedback after a press; resultTextSize is used while the target number is
     * shown.
     */
    public int timerTextSize = 20;
    public int resultTextSize = 50;
    /**
     * Locks stay true until TickUpdater clears them at the end of the countdown; each press sets
     * its own lock again, and both being true marks the round as finished.
     */
    public boolean playerALocked = true;
    public boolean playerBLocked = true;
    /**
     * Absolute press error in milliseconds, one entry per recorded press, in press order.
     */
    public ArrayList<Integer> playerADeltas = new ArrayList<>();
    public ArrayList<Integer> playerBDeltas = new ArrayList<>();
    /**
     * The first presser's feedback waits in its field until the other player presses;
     * lastMessageWasA tells which player pressed first.
     */
    public String playerAMessage = "";
    public String playerBMessage = "";
    public String feedbackMessage = "";
    public boolean lastMessageWasA = false;
    /**
     * Set when a round is first shown; from then on back asks for confirmation.
     */
    public boolean questionsShown = false;
    public int countdownStart = 4;

    @Override
    public void onBackPressed() {

        // During a game, back asks for confirmation and only "yes" closes the activity. Otherwise
        // back is handed to the back dispatcher.
        if (questionsShown) {

            MaterialDialog.Builder builder = new MaterialDialog.Builder(watchMind.this);
            builder.title(R.string.gameisnotfinished);
            builder.cancelable = false;
            builder.autoDismiss = false;
            builder.positiveText(R.string.yes);
            builder.negativeText(R.string.no);
            builder.titleColor(Color.parseColor("#000000"));
            builder.backgroundColor = Color.parseColor("#fbf7b8");

            // autoDismiss is off, so each button callback dismisses the dialog itself; "yes"
            // finishes the activity before dismissing.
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


            // Show dialog
            String color_dialog = "#0e5232";
            ColorUtil.applyColor(color_dialog, builder);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_watchmind_game);

        Application.getInstance().incrementCounter();


        Resources resourcesForColors = getResources();
        String[] colorNamesArray = resourcesForColors.getStringArray(R.array.colorNames);
        this.colorNames = Arrays.asList(colorNamesArray);

        String[] colorCodesArray = resourcesForColors.getStringArray(R.array.colorCodes);
        this.colorCodes = Arrays.asList(colorCodesArray);

        // Stored winning score, 3 when nothing has been saved yet.
        winningRounds = Application.getInstance().preferences.getInt("default_mindTimer_round", 3);

        gameInitLayout = (RelativeLayout) findViewById(R.id.gameInit);
        gameLayout = (RelativeLayout) findViewById(R.id.gameLayout);

        // Both the start screen and the game screen are visible; the play prompt stays hidden
        // until a round finishes.
        gameInitLayout.setVisibility(View.VISIBLE);
        gameLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_play2).setVisibility(View.GONE);
        findViewById(R.id.tvpressplay).setVisibility(View.GONE);

        TextView tv_help = (TextView) findViewById(R.id.tv_help);
        winningRounds = Application.getInstance().preferences.getInt("default_mindTimer_round", 3);

        tv_help.setText(getString(R.string.winingscoreis) + " " + winningRounds + " " + getString(R.string.tapto));

        // link design elements
        questionTextA = (TextView) findViewById(R.id.tvq1);
        questionTextB = (TextView) findViewById(R.id.tvq2);
        playerAButton = (Button) findViewById(R.id.btnA1);
        playerBButton = (Button) findViewById(R.id.btnB1);
        counterText = (TextView) findViewById(R.id.tvCounter);
        timerTextA = (TextView) findViewById(R.id.tvTimer1);
        timerTextB = (TextView) findViewById(R.id.tvTimer2);

        questionTextA.setVisibility(View.GONE);
        questionTextB.setVisibility(View.GONE);
        timerTextA.setVisibility(View.GONE);
        timerTextB.setVisibility(View.GONE);

        LinearLayout playerAArea = (LinearLayout) findViewById(R.id.ln_playera);
        LinearLayout playerBArea = (LinearLayout) findViewById(R.id.ln_playerb);

        // Each player gets one touch listener on its area and one on its button, each built with
        // this activity.
        playerAArea.setOnTouchListener(new WatchMindPlayerATouch(this));
        playerAButton.setOnTouchListener(new WatchMindPlayerAButtonTouch(this));
        playerBArea.setOnTouchListener(new WatchMindPlayerBTouch(this));
        playerBButton.setOnTouchListener(new WatchMindPlayerBButtonTouch(this));
    }


    /**
     * Shows the four help strings, one per line, in a start-aligned dialog whose only button
     * dismisses it, since autoDismiss is off.
     */
    public void openhelp(View view) {

        String t1 = getString(R.string.whelp1);
        String t2 = getString(R.string.whelp2);
        String t3 = getString(R.string.whelp3);
        String t4 = getString(R.string.whelp4);
        String text_help = t1 + "\n" + t2 + "\n" + t3 + "\n" + t4;

        MaterialDialog.Builder builder = new MaterialDialog.Builder(watchMind.this);

        GravityEnum alignment = GravityEnum.START;
        builder.titleGravity = alignment;
        builder.buttonsGravity = alignment;
        builder.contentGravity = alignment;

        builder.content(text_help);
        builder.cancelable = false;
        builder.autoDismiss = false;
        builder.positiveText(R.string.bashe);
        builder.titleColor(Color.parseColor("#000000"));
        builder.contentColor(Color.parseColor("#0e5232"));
        builder.positiveColor = DialogUtils.getActionTextStateList(watchMind.this, Color.parseColor("#0e5232"));
        builder.positiveColorSet = true;
        builder.backgroundColor = Color.parseColor("#9dd4bb");

        builder.onPositiveCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        };

        // Show dialog
        String color_dialog = "#0e5232";
        ColorUtil.applyColor(color_dialog, builder);
    }


    /**
     * Lets the player pick a winning score of 3, 5, 10 or 20. After the dialog is shown, the radio
     * matching the stored preference is checked; confirming stores the checked value, updates
     * winningRounds and rewrites the help text.
     */
    public void setting_mindtimer(View view) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(watchMind.this);
        builder.cancelable = false;
        builder.titleColor(Color.parseColor("#000000"));
        builder.backgroundColor = Color.parseColor("#fbf7b8");


        builder.customView(R.layout.materialdialog_setting, true);
        builder.positiveText(R.string.taeed);
        builder.negativeText(R.string.laghv);

        builder.onPositiveCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {

                RadioButton rd3 = (RadioButton) dialog.findViewById(R.id.rd3);
                RadioButton rd5 = (RadioButton) dialog.findViewById(R.id.rd5);
                RadioButton rd10 = (RadioButton) dialog.findViewById(R.id.rd10);
                RadioButton rd20 = (RadioButton) dialog.findViewById(R.id.rd20);

                // Each checked radio writes its own value; with none checked, winningRounds keeps
                // the value loaded from preferences when the dialog opened.
                if (rd3.isChecked()) {
                    Application.getInstance().preferencesEditor.putInt("default_mindTimer_round", 3);
                    Application.getInstance().preferencesEditor.apply();
                    winningRounds = 3;
                }
                if (rd5.isChecked()) {
                    Application.getInstance().preferencesEditor.putInt("default_mindTimer_round", 5);
                    Application.getInstance().preferencesEditor.apply();
                    winningRounds = 5;
                }
                if (rd10.isChecked()) {
                    Application.getInstance().preferencesEditor.putInt("default_mindTimer_round", 10);
                    Application.getInstance().preferencesEditor.apply();
                    winningRounds = 10;
                }
                if (rd20.isChecked()) {
                    Application.getInstance().preferencesEditor.putInt("default_mindTimer_round", 20);
                    Application.getInstance().preferencesEditor.apply();
                    winningRounds = 20;
                }

                TextView tv_help = (TextView) findViewById(R.id.tv_help);

                String helpText = getString(R.string.winingscoreis) + " " + winningRounds + " " + getString(R.string.tapto);
                tv_help.setText(helpText);
            }

        };
        // This later assignment replaces the false set above before show, so the dialog can be
        // cancelled.
        builder.cancelable = true;
        DialogBase settingdialog = builder.show();

        // Reloads the stored score so the checked radio matches what is saved; a stored value
        // outside the four choices leaves every radio unchecked.
        winningRounds = Application.getInstance().preferences.getInt("default_mindTimer_round", 3);
        RadioButton rd3 = (RadioButton) settingdialog.findViewById(R.id.rd3);
        RadioButton rd5 = (RadioButton) settingdialog.findViewById(R.id.rd5);
        RadioButton rd10 = (RadioButton) settingdialog.findViewById(R.id.rd10);
        RadioButton rd20 = (RadioButton) settingdialog.findViewById(R.id.rd20);
        TextView mtv = (TextView) settingdialog.findViewById(R.id.mtv);
        if (winningRounds == 3) {
            rd3.setChecked(true);
        }
        if (winningRounds == 5) {
            rd5.setChecked(true);
        }
        ;
        if (winningRounds == 10) {
            rd10.setChecked(true);
        }
        ;
        if (winningRounds == 20) {
            rd20.setChecked(true);
        }
        ;
    }


    /**
     * Starts a new game: picks the target table for winningRounds, shuffles it, resets scores and
     * sequencePointer, switches to the game screen and posts a CountdownStarter after 500 ms. The
     * view argument is not read, so onActivityResult can pass null.
     */
    public void startGame(View startButton) {

        Application.getInstance().playClickSoundIfAudible();
        if (winningRounds == 3) {
            currentSequence = sequenceFor3;
        } else if (winningRounds == 5) {
            currentSequence = sequenceFor5;
        } else if (winningRounds == 10) {
            currentSequence = sequenceFor10;
        } else {
            // Any winningRounds other than 3, 5 or 10 uses the 39-entry table.
            currentSequence = sequenceFor20;
        }
        Random random = new Random();

        // Shuffle the target times
        for (int i = currentSequence.length - 1; i > 0; i--) {
            // Fisher-Yates: j is drawn from 0..i, so each position swaps with one at or before it;
            // with 5 entries, i runs 4, 3, 2, 1.
            int j = random.nextInt(i + 1);

            int temporaryStorage = currentSequence[j];
            currentSequence[j] = currentSequence[i];
            currentSequence[i] = temporaryStorage;

        }

        countdownStart = 4;

        timerTextA.setVisibility(View.GONE);
        timerTextB.setVisibility(View.GONE);
        scoreA = 0;
        scoreB = 0;
        // Back to -1 so the first showNextQuestions of this game uses index 0 of the freshly
        // shuffled table.
        sequencePointer = -1;
        playerAButton.setText("");
        playerBButton.setText("");
        gameInitLayout.setVisibility(View.GONE);
        gameLayout.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new CountdownStarter(this), 500);

    }

    /**
     * Reads the reply to the activity started with request code 100 at game end; the data URI
     * text, compared ignoring case, starts a new game on "playagain" or closes on "exit". Other
     * codes and results do nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String choice = data.getData().toString();
            if (choice.equalsIgnoreCase("playagain")) {
                startGame(null);
            }
            if (choice.equalsIgnoreCase("exit")) {
                finish();
            }
        }
    }


    /**
     * Cancels countdownTimer when it has been set, which discards any tasks still scheduled on it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Accepts player A's press only when currentTurn equals activePlayer and A is unlocked;
     * locking before recordPress makes later presses in the same round return early.
     */
    public void playerAclicked(View button) {

        if (currentTurn != activePlayer) {
            return;
        }

        if (playerALocked) {
            return;
        }

        playerALocked = true;

        recordPress(playerADeltas, timerTextA);
    }

    /**
     * Mirrors playerAclicked for player B, recording into playerBDeltas and showing results on
     * timerTextB.
     */
    public void playerBclicked(View button) {


        if (currentTurn != activePlayer) {
            return;
        }

        if (playerBLocked) {
            return;
        }

        playerBLocked = true;

        recordPress(playerBDeltas, timerTextB);

    }

    /**
     * Starts one round: shows the question texts, hides the play prompt, takes the next target
     * time, stamps the start time and schedules a fresh TickTask on a new Timer. The view argument
     * is not read.
     */
    public void showNextQuestions(View playAgain) {

        questionsShown = true;
        questionTextA.setVisibility(View.VISIBLE);
        questionTextB.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_play2).setVisibility(View.GONE);
        findViewById(R.id.tvpressplay).setVisibility(View.GONE);

        // A new Timer for each round, handed to TickTask so that TickUpdater can cancel it when
        // the countdown ends.
        final Timer timer = new Timer();
        Log.i("hhfff", "showNextQuestions, pointer = " +
                sequencePointer);
        // Must be incremented before indexing. Past the end of currentSequence, which tied rounds
        // can reach, the table is used again from its start.
        sequencePointer++;
        // Stamped before the countdown starts, so each press is measured from the start of the
        // round.
        questionStartMillis = System.currentTimeMillis();
        targetTime = currentSequence[sequencePointer % currentSequence.length];

        //Time Threshold for Error in interval in seconds
        int thresholdError = 4;
        thresholdOffset = targetTime - thresholdError;

        timerTextA.setTextSize(TypedValue.COMPLEX_UNIT_SP, resultTextSize);
        timerTextB.setTextSize(TypedValue.COMPLEX_UNIT_SP, resultTextSize);

        timerTextA.setText(String.valueOf(targetTime));
        timerTextB.setText(String.valueOf(targetTime));

        // Reset before scheduling so the first tick counts as 1.
        this.elapsedTicks = 0;
        TickTask tickTask = new TickTask(this, timer);
        // First tick after 1 s, then one every second, each running on the Timer's thread.
        timer.schedule(tickTask, 1000, 1000);
    }

    /**
     * Records one press: the signed error against the target, its absolute value in the player's
     * list, and a feedback message. The caller must already have set that player's lock, because
     * the pair of locks decides whether this is the first or second press of the round.
     */
    public final void recordPress(ArrayList<Integer> playerArrayDeltaList,
                                  TextView playerTimerText) {

        long questionEndMillis = System.currentTimeMillis();
        long elapsedMillis = questionEndMillis - questionStartMillis;
        // Positive means early, negative late. Example: a 10 s target pressed after 9,750 ms gives
        // 250 (early); pressed after 11,042 ms it gives -1042 (late).
        int delta = ((int) (targetTime * 1000 - elapsedMillis));
        playerTimerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, timerTextSize);

        playerArrayDeltaList.add(Math.abs(delta));

        if (delta == 0) {
            this.feedbackMessage = getString(R.string.greatejob);
        } else if (delta > 0) {


            // pressed before the target time
            if (delta < 1000) {
                this.feedbackMessage = getString(R.string.youhitthebutton)+" " + String.valueOf(delta) + " " + getString(R.string.milisecondsearlier);
            }
            if (delta >= 1000) {
                int sec = delta / 1000;
                // Seconds plus zero-padded milliseconds: delta 1042 gives sec 1 and "042", shown
                // as 1.042.
                this.feedbackMessage = getString(R.string.youhitthebutton)+" " + String.valueOf(sec) +"."+ String.format(java.util.Locale.ROOT, "%03d", delta-(sec*1000)) + " " + getString(R.string.econdsearlier);
            }
        } else {
            delta = Math.abs(delta);
            // pressed after the target time
            if (delta < 1000) {
                this.feedbackMessage = getString(R.string.youhitthebutton)+" " + String.valueOf(delta) + " " +   getString(R.string.milisecondslater);
            }
            if (delta >= 1000) {
                int sec = delta / 1000;
                this.feedbackMessage = getString(R.string.youhitthebutton)+" " + String.valueOf(sec) +"."+ String.format(java.util.Locale.ROOT, "%03d", delta-(sec*1000)) + " " + getString(R.string.secondslater);
            }

        }

        // Second press of the round: the first presser's text was saved in the else branch below,
        // so this feedback belongs to the other player.
        if (playerALocked && playerBLocked) {
            // Both players are done


            questionTextA.setVisibility(View.INVISIBLE);
            questionTextB.setVisibility(View.INVISIBLE);

            if (lastMessageWasA) {
                this.playerBMessage = this.feedbackMessage;
            } else {
                this.playerAMessage = this.feedbackMessage;
            }

            timerTextA.setText(playerAMessage);
            timerTextB.setText(this.playerBMessage);

            // Compares the entries getFromEnd returns from each delta list; the smaller error
            // scores a point, and equal errors score nobody, so a tie adds a round.
            if ((Integer) util.ListUtil.getFromEnd(this.playerADeltas, 1) < (Integer) util.ListUtil.getFromEnd(this.playerBDeltas, 1)) {
                this.scoreA++;
                playerAButton.setText("" + scoreA);
                playerBButton.setText("" + scoreB);
            } else if ((Integer) util.ListUtil.getFromEnd(this.playerADeltas, 1) > (Integer) util.ListUtil.getFromEnd(this.playerBDeltas, 1)) {
                this.scoreB++;
                playerBButton.setText("" + scoreB);
                playerAButton.setText("" + scoreA);
            }

            // Call to start next turn
            // OR finish game
            if (scoreA == winningRounds || scoreB == winningRounds) {

                // Finish Game

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent i = new Intent(watchMind.this, resultActivity.class);
                        i.putExtra("from", "watch");//From watch clock
                        i.putExtra("a_score", scoreA);
                        i.putExtra("b_score", scoreB);
                        startActivityForResult(i, 100);
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                    }
                }, 1000);
            } else {
                // Otherwise the play prompt shows again for the next round.
                findViewById(R.id.iv_play2).setVisibility(View.VISIBLE);
                findViewById(R.id.tvpressplay).setVisibility(View.VISIBLE);

            }

        } else {
            // First press of the round, where only the presser is locked: their timer text shows
            // the sabtshodsingle string, and the feedback is held until the second press.
            if (playerALocked) {
                // Show player A is ready
                timerTextA.setText(getString(R.string.sabtshodsingle));
                this.playerAMessage = this.feedbackMessage;
                this.lastMessageWasA = true;
            } else {
                // Show player B is ready
                timerTextB.setText(getString(R.string.sabtshodsingle));
                this.playerBMessage = this.feedbackMessage;
                this.lastMessageWasA = false;
            }
        }

    }

}
