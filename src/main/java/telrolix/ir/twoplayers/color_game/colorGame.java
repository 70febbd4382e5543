/*
 * Runs a two-player color tap game: onCreate loads the color arrays, reads the winning score from
 * the "default_color_round" preference (default 10) and gives the four touch listeners a reference
 * to this activity. startGame resets the scores, hides the intro layout and posts a
 * CountdownStarter after 500 ms. playerAclicked and playerBclicked give +1 when colorState.correct
 * is true and -1 otherwise. Once either score reaches winningScore, showResult opens
 * resultActivity with request code 100, and onActivityResult then restarts or finishes depending
 * on the returned command. setting_color lets the player change and store winningScore.
 */
package telrolix.ir.twoplayers.color_game;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.LocalizedActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.DialogBase;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.resultActivity;

import app.colorgame.handlers.CountdownStarter;
import app.colorgame.handlers.PlayerAButtonTouchListener;
import app.colorgame.handlers.PlayerATouchListener;
import app.colorgame.handlers.PlayerBButtonTouchListener;
import app.colorgame.handlers.PlayerBTouchListener;

import model.ColorChoice;

import app.canoe.ColorUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

public class colorGame extends LocalizedActivity {

    /**
     * This class never assigns these timers; it only cancels them in onActivityResult, onDestroy
     * and showResult.
     */
    public Timer countdownTimer;
    public Timer wordTimer;
    public int scoreA = 0;
    public int scoreB = 0;
    /**
     * Both click handlers ignore taps unless currentPlayerId equals activePlayerId. With the
     * starting values 1 and 0, every tap is ignored until something makes them equal, because
     * nothing in this class changes either field.
     */
    public int activePlayerId = 1;
    public int currentPlayerId = 0;
    public List<String> colorCodes,colorNames;
    /**
     * Each flag is set on that player's first counted tap and then blocks any further tap by the
     * same player. This class sets them to true but never resets them to false.
     */
    public boolean playerAPressed = false;
    public boolean playerBPressed = false;
    /**
     * startGame sets this back to 4 before each countdown starts.
     */
    public int countdown = 4;
    public Button playerAButton,playerBButton;
    public RelativeLayout gameInitLayout, gameLayout;
    public View separator;
    public TextView counterText,color1Text,color2Text;

    /**
     * Set by the first correct tap, whichever player makes it. It then blocks both players. This
     * class never clears it.
     */
    public boolean roundLocked = false;
    /**
     * Its correct flag decides whether a tap scores +1 or -1.
     */
    public ColorChoice colorState = new ColorChoice();

    /**
     * Overwritten in onCreate from the stored preference, so 3 only holds before that.
     */
    public int winningScore = 3;
    /**
     * onBackPressed asks for confirmation only while this is true. This class never sets it.
     */
    public boolean gameRunning = false;


    @Override
    public void onBackPressed() {


        // While a game is running, back opens a yes/no dialog. Yes finishes the activity and No
        // only closes the dialog.
        if (gameRunning) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(R.string.gameisnotfinished);
            builder.cancelable = false;
            // With autoDismiss off, each callback has to dismiss the dialog itself.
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


        } else {
            // When no game is running, back goes to the default dispatcher.
            getOnBackPressedDispatcher().onBackPressed();
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_local_color_game);
        // colorNames and colorCodes are fixed-size lists built from the two string-array
        // resources.
        colorNames = Arrays.asList(getResources().getStringArray(R.array.colorNames));
        colorCodes = Arrays.asList(getResources().getStringArray(R.array.colorCodes));
        winningScore = Application.getInstance().preferences.getInt("default_color_round", 10);

        gameInitLayout = (RelativeLayout) findViewById(R.id.gameInit);
        gameLayout = (RelativeLayout) findViewById(R.id.gameLayout);
        // Both layouts start visible. startGame later hides gameInitLayout.
        gameInitLayout.setVisibility(View.VISIBLE);
        gameLayout.setVisibility(View.VISIBLE);


        LinearLayout playerAPanel = (LinearLayout) findViewById(R.id.lnplayera);
        LinearLayout playerBPanel = (LinearLayout) findViewById(R.id.lnplayerb);

        TextView tv_help = (TextView) findViewById(R.id.tv_help);


        // Reads the same preference again, so winningScore keeps the value read above.
        winningScore = Application.getInstance().preferences.getInt("default_color_round", 10);

        // Builds the help line from the two localized strings with winningScore between them, for
        // example the text, then "10", then the tap hint.
        tv_help.setText(getString(R.string.winingscoreis)+" "+winningScore+" "+ getString(R.string.tapto));




        playerAButton = (Button) findViewById(R.id.btnA1);
        playerBButton = (Button) findViewById(R.id.btnB1);



        // Each panel and each button gets its own listener, and every listener holds this activity
        // so it can reach the shared fields.
        playerAPanel.setOnTouchListener(new PlayerATouchListener(this));
        playerAButton.setOnTouchListener(new PlayerAButtonTouchListener(this));
        playerBPanel.setOnTouchListener(new PlayerBTouchListener(this));
        playerBButton.setOnTouchListener(new PlayerBButtonTouchListener(this));

        TextView tvhlp2 = (TextView) findViewById(R.id.tvhlp2);
        TextView tvhlp1 = (TextView) findViewById(R.id.tvhlp1);

        separator = (View) findViewById(R.id.seperator);
        counterText = (TextView) findViewById(R.id.tvCounter);
        color1Text = (TextView) findViewById(R.id.tvColor1);
        color2Text = (TextView) findViewById(R.id.tvColor2);


        // The color words and separator stay hidden until the game shows them.
        color1Text.setVisibility(View.GONE);
        color2Text.setVisibility(View.GONE);
        separator.setVisibility(View.GONE);

    }


    public void openhelp(View view) {

        // Joins the three help strings with newlines into one dialog body.
        String paragraph1 = getString(R.string.chelp1)
                + "\n" + getString(R.string.chelp2)
                + "\n" + getString(R.string.chelp3);


        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        GravityEnum gravity = GravityEnum.START;
        builder.titleGravity = gravity;
        builder.buttonsGravity = gravity;
        builder.contentGravity = gravity;
        builder.content(paragraph1);
        builder.cancelable = false;
        // autoDismiss is off, so the positive callback closes the dialog.
        builder.autoDismiss = false;
        builder.positiveText(R.string.bashe);
        builder.backgroundColor = Color.parseColor("#9dd4bb");
        builder.onPositiveCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        };

        ColorUtil.applyColor("#0e5232", builder);

    }




    public void playerAclicked(View view) {
        // The guards run in order: wrong player turn, a round already won, then this player
        // already tapped. The first match ends the tap unscored.
        if (currentPlayerId != activePlayerId) {
            return;
        }
        if (roundLocked) {
            return;
        }

        if (playerAPressed) {
            return;
        }
        // A correct tap locks the round and adds a point. A wrong tap costs a point without
        // locking, so the other player can still win the round.
        if (true == colorState.correct) {

            if (roundLocked) {
                return;
            }
            roundLocked = true;
            playerAPressed = true;

            scoreA++;
            playerAButton.setText(scoreA + "");
        } else {


            playerAPressed = true;
            // Scores can go below zero. Two wrong taps from 0 give -2.
            scoreA--;
            playerAButton.setText(scoreA + "");

        }

        // Both scores are checked. With winningScore 10, the tap that brings scoreA from 9 to 10
        // opens the result screen.
        if (scoreA >= winningScore || scoreB >= winningScore) {

            showResult();

        }


    }

    public void playerBclicked(View view) {
        // Mirrors playerAclicked for player B, using the same turn and round-lock guards.
        if (currentPlayerId != activePlayerId) {
            return;
        }
        if (roundLocked) {
            return;
        }
        if (playerBPressed) {
            return;
        }
        if (true == colorState.correct) {

            if (roundLocked) {
                return;
            }
            roundLocked = true;

            playerBPressed = true;
            scoreB++;
            playerBButton.setText(scoreB + "");
        } else {
            // A wrong tap by B costs one point and leaves the round open for A.
            playerBPressed = true;
            scoreB--;
            playerBButton.setText(scoreB + "");
        }

        // A tap by either player can end the game once either score reaches winningScore.
        if (scoreA >= winningScore || scoreB >= winningScore) {
            showResult();
        }

    }

    public void setting_color(View view) {

        // Builds a non-cancelable settings dialog around the materialdialog_setting layout, with
        // confirm and cancel texts.
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.cancelable = false;
        builder.titleColor(Color.parseColor("#000000"));
        builder.backgroundColor = Color.parseColor("#fbf7b8");
        builder.customView(R.layout.materialdialog_setting, true);
        builder.positiveText(R.string.taeed);
        MaterialDialog.Builder negativeBuilder = builder.negativeText(R.string.laghv);
        // The callback belongs to the confirm (positive) button. Cancel has no callback here, so
        // it leaves the preference and winningScore unchanged.
        negativeBuilder.onPositiveCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {

                RadioButton rd3 = (RadioButton) dialog.findViewById(R.id.rd3);
                RadioButton rd5 = (RadioButton) dialog.findViewById(R.id.rd5);
                RadioButton rd10 = (RadioButton) dialog.findViewById(R.id.rd10);
                RadioButton rd20 = (RadioButton) dialog.findViewById(R.id.rd20);


                // Each checked radio button stores its value (3, 5, 10 or 20) under
                // "default_color_round" and updates winningScore.
                if (rd3.isChecked() == true) {
                    Application.getInstance().preferencesEditor.putInt("default_color_round", 3);
                    Application.getInstance().preferencesEditor.apply();
                    winningScore = 3;
                }
                if (rd5.isChecked() == true) {
                    Application.getInstance().preferencesEditor.putInt("default_color_round", 5);
                    Application.getInstance().preferencesEditor.apply();
                    winningScore = 5;
                }
                if (rd10.isChecked() == true) {
                    Application.getInstance().preferencesEditor.putInt("default_color_round", 10);
                    Application.getInstance().preferencesEditor.apply();
                    winningScore = 10;
                }

                if (rd20.isChecked() == true) {
                    Application.getInstance().preferencesEditor.putInt("default_color_round", 20);
                    Application.getInstance().preferencesEditor.apply();
                    winningScore = 20;
                }


                // Refreshes the help line so it shows the newly chosen winning score.
                TextView tv_help = (TextView) colorGame.this.findViewById(R.id.tv_help);
                String temp = getString(R.string.winingscoreis) + " " + winningScore + " " + getString(R.string.tapto);
                tv_help.setText(temp);


            }
        };
        negativeBuilder.cancelable = true;


        // The radio buttons can only be looked up after show() has created the dialog view.
        DialogBase dialog = negativeBuilder.show();


        // Re-reads the stored value so the preselected button matches the preference, not an
        // unsaved in-memory value.
        winningScore = Application.getInstance().preferences.getInt("default_color_round", 10);


        RadioButton rd3 = (RadioButton) dialog.findViewById(R.id.rd3);
        RadioButton rd5 = (RadioButton) dialog.findViewById(R.id.rd5);
        RadioButton rd10 = (RadioButton) dialog.findViewById(R.id.rd10);
        RadioButton rd20 = (RadioButton) dialog.findViewById(R.id.rd20);


        final TextView mtv = (TextView) dialog.findViewById(R.id.mtv);
        // Only 3, 5, 10 and 20 have buttons. Any other stored value leaves none checked.
        if (winningScore == 3) {
            rd3.setChecked(true);
        }
        if (winningScore == 5) {
            rd5.setChecked(true);
        }
        if (winningScore == 10) {
            rd10.setChecked(true);
        }
        if (winningScore == 20) {
            rd20.setChecked(true);
        }


    }


    public void startGame(View view) {


        // Plays the click sound, then resets the countdown, hides the color views and zeroes both
        // scores, so a replay starts from a clean state.
        Application.getInstance().playClickSoundIfAudible();


        countdown = 4;
        separator.setVisibility(View.GONE);
        color1Text.setVisibility(View.GONE);
        color2Text.setVisibility(View.GONE);



        scoreB = 0;
        scoreA = 0;

        playerAButton.setText("");
        playerBButton.setText("");


        // Switches from the intro layout to the play layout.
        gameInitLayout.setVisibility(View.GONE);
        gameLayout.setVisibility(View.VISIBLE);

        // A Handler made here runs on the main thread's looper. CountdownStarter runs 500 ms after
        // the tap.
        Handler handler = new Handler();
        handler.postDelayed(new CountdownStarter(this), 500);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result screen started by showResult with code 100 is handled, and only when it
        // returns RESULT_OK.
        if (requestCode == 100 && resultCode == RESULT_OK) {


            // The returned data URI's string carries the command. It is compared
            // case-insensitively with "playagain" and "exit".
            String info = data.getData().toString();


            if (info.equalsIgnoreCase("playagain")) {

                // A cancelled java.util.Timer throws IllegalStateException on any later schedule,
                // so timers used after a restart must be new instances.
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }


                if (wordTimer != null) {
                    wordTimer.cancel();
                }

                startGame(null);
            }


            if (info.equalsIgnoreCase("exit")) {


                finish();

            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling both timers stops their scheduled tasks from running after the activity is
        // destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }


        if (wordTimer != null) {
            wordTimer.cancel();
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


    public void openTimes(View view) {
        Application.getInstance().playClickSoundIfAudible();

        // Reveals the ln_times panel, which is otherwise left as the layout defines it.
        LinearLayout ln_times = (LinearLayout) findViewById(R.id.ln_times);
        ln_times.setVisibility(View.VISIBLE);

    }


    public final void showResult() {
        // The word timer stops behind the result screen, so the won word stays locked until the
        // next game's countdown ends.
        wordTimer.cancel();
        // The "from" extra tells resultActivity which game sent the scores. Request code 100 must
        // match the check in onActivityResult.
        Intent myIntent = new Intent(colorGame.this, resultActivity.class);
        myIntent.putExtra("from", "color");
        myIntent.putExtra("a_score", scoreA);
        myIntent.putExtra("b_score", scoreB);
        startActivityForResult(myIntent, 100);
    }


}
