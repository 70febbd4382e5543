/*
 * Runs a shared-screen game round for two to ten players. Each player owns a panel that shows
 * their name and running score. onCreate reads the round target and player count from the
 * launching intent, sizes and shows one panel per player, fills the static slots array through
 * loadPlayerNames, and attaches a long-click and a touch listener to every panel. startGame with a
 * view hides the center prompt and starts a one-second RoundTimerTask. onOptionPressed then scores
 * a one-based player's press against colorChoice.correct and opens the result screen with request
 * code 100 once a score equals roundTarget. onActivityResult either resets to the idle screen or
 * closes; playerCount and slots are static and shared by every instance.
 */
package telrolix.ir.twoplayers.color_game;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;

import app.colorgame.handlers.AioOption10LongClickListener;
import app.colorgame.handlers.AioOption10TouchListener;
import app.colorgame.handlers.AioOption1LongClickListener;
import app.colorgame.handlers.AioOption1TouchListener;
import app.colorgame.handlers.AioOption2LongClickListener;
import app.colorgame.handlers.AioOption2TouchListener;
import app.colorgame.handlers.AioOption3LongClickListener;
import app.colorgame.handlers.AioOption3TouchListener;
import app.colorgame.handlers.AioOption4LongClickListener;
import app.colorgame.handlers.AioOption4TouchListener;
import app.colorgame.handlers.AioOption5LongClickListener;
import app.colorgame.handlers.AioOption5TouchListener;
import app.colorgame.handlers.AioOption6LongClickListener;
import app.colorgame.handlers.AioOption6TouchListener;
import app.colorgame.handlers.AioOption7LongClickListener;
import app.colorgame.handlers.AioOption7TouchListener;
import app.colorgame.handlers.AioOption8LongClickListener;
import app.colorgame.handlers.AioOption8TouchListener;
import app.colorgame.handlers.AioOption9LongClickListener;
import app.colorgame.handlers.AioOption9TouchListener;
import app.colorgame.handlers.RoundTimerTask;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import model.ColorChoice;
import app.ui.LocalizedActivity;
import app.canoe.ColorUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * gameState moves between 0 (idle, center prompt showing), playingState and finishedState, and
 * onOptionPressed acts only in playingState.
 */
public class colorgameAIO extends LocalizedActivity {
    /**
     * Only plain defaults are set here; onCreate replaces roundTarget and playerCount with the
     * intent's values, and the views are found there too.
     */
    public colorgameAIO() {
        playingState = 1;
        finishedState = 2;
        gameState = 0;
        scoreViews = new TextView[10];
        roundTarget = 5;
        colorChoice = new ColorChoice();
        inputLocked = false;
        gameInProgress = false;
        option1Pressed = false;
        option2Pressed = false;
        option3Pressed = false;
        option4Pressed = false;
        option5Pressed = false;
        option6Pressed = false;
        option7Pressed = false;
        option8Pressed = false;
        option9Pressed = false;
        option10Pressed = false;
        selectingTarget = false;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_local_color_gameaio);
        // Stored as lists for use outside onCreate; nothing else in this class reads colorNames or
        // colorCodes.
        colorNames = Arrays.asList(getResources().getStringArray(R.array.colorNames));
        colorCodes = Arrays.asList(getResources().getStringArray(R.array.colorCodes));

        // Both extras fall back to 3 when absent, so the static initializer's playerCount of 5
        // never survives onCreate.
        roundTarget = getIntent().getIntExtra("gameRound", 3);
        int i = getIntent().getIntExtra("playerCount", 3);
        playerCount = i;
        // number of panel columns: players split over two rows
        int columns = i / 2;
        // Rounds the half up: 5 players give 5 / 2 = 2, and since 2 * 2 < 5 the count becomes 3
        // columns, while 4 players stay at 2.
        if (columns * 2 < i) {
            columns += 1;
        }
        // Width is Avval.screenHeight split by the column count and height is half of
        // Avval.screenWidth, so with 3 columns and a screenHeight of 1800 each name view is 600
        // wide; all ten views share this one params object.
        LinearLayout.LayoutParams innerPanelParams = new LinearLayout.LayoutParams(Avval.screenHeight / columns, Avval.screenWidth / 2);
        colorgameAIO.this.nameView1 = (TextView) findViewById(R.id.p1name);
        colorgameAIO.this.nameView2 = (TextView) findViewById(R.id.p2name);
        colorgameAIO.this.nameView3 = (TextView) findViewById(R.id.p3name);
        colorgameAIO.this.nameView4 = (TextView) findViewById(R.id.p4name);
        colorgameAIO.this.nameView5 = (TextView) findViewById(R.id.p5name);
        colorgameAIO.this.nameView6 = (TextView) findViewById(R.id.p6name);
        colorgameAIO.this.nameView7 = (TextView) findViewById(R.id.p7name);
        colorgameAIO.this.nameView8 = (TextView) findViewById(R.id.p8name);
        colorgameAIO.this.nameView9 = (TextView) findViewById(R.id.p9name);
        colorgameAIO.this.nameView10 = (TextView) findViewById(R.id.p10name);
        scoreView1 = (TextView) findViewById(R.id.p1tv);
        scoreView2 = (TextView) findViewById(R.id.p2tv);
        scoreView3 = (TextView) findViewById(R.id.p3tv);
        scoreView4 = (TextView) findViewById(R.id.p4tv);
        scoreView5 = (TextView) findViewById(R.id.p5tv);
        scoreView6 = (TextView) findViewById(R.id.p6tv);
        scoreView7 = (TextView) findViewById(R.id.p7tv);
        scoreView8 = (TextView) findViewById(R.id.p8tv);
        scoreView9 = (TextView) findViewById(R.id.p9tv);
        scoreView10 = (TextView) findViewById(R.id.p10tv);
        // All ten name views get the size and centering even for players who are absent; panel
        // visibility below decides what appears.
        nameView1.setLayoutParams(innerPanelParams);
        nameView1.setGravity(Gravity.CENTER);
        nameView2.setLayoutParams(innerPanelParams);
        nameView2.setGravity(Gravity.CENTER);
        nameView3.setLayoutParams(innerPanelParams);
        nameView3.setGravity(Gravity.CENTER);
        nameView4.setLayoutParams(innerPanelParams);
        nameView4.setGravity(Gravity.CENTER);
        nameView5.setLayoutParams(innerPanelParams);
        nameView5.setGravity(Gravity.CENTER);
        nameView6.setLayoutParams(innerPanelParams);
        nameView6.setGravity(Gravity.CENTER);
        nameView7.setLayoutParams(innerPanelParams);
        nameView7.setGravity(Gravity.CENTER);
        nameView8.setLayoutParams(innerPanelParams);
        nameView8.setGravity(Gravity.CENTER);
        nameView9.setLayoutParams(innerPanelParams);
        nameView9.setGravity(Gravity.CENTER);
        nameView10.setLayoutParams(innerPanelParams);
        nameView10.setGravity(Gravity.CENTER);
        centerText = ((TextView) findViewById(R.id.tv_center));
        centerImage = ((ImageView) findViewById(R.id.iv_center));
        panel1 = ((LinearLayout) findViewById(R.id.lnp1));
        panel2 = ((LinearLayout) findViewById(R.id.lnp2));
        panel3 = ((LinearLayout) findViewById(R.id.lnp3));
        panel4 = ((LinearLayout) findViewById(R.id.lnp4));
        panel5 = ((LinearLayout) findViewById(R.id.lnp5));
        panel6 = ((LinearLayout) findViewById(R.id.lnp6));
        panel7 = ((LinearLayout) findViewById(R.id.lnp7));
        panel8 = ((LinearLayout) findViewById(R.id.lnp8));
        panel9 = ((LinearLayout) findViewById(R.id.lnp9));
        panel10 = ((LinearLayout) findViewById(R.id.lnp10));

        // scoreViews[k] holds player k + 1's score view, so zero-based loops over playerCount line
        // up with one-based player numbers.
        scoreViews[0] = scoreView1;
        scoreViews[1] = scoreView2;
        scoreViews[2] = scoreView3;
        scoreViews[3] = scoreView4;
        scoreViews[4] = scoreView5;
        scoreViews[5] = scoreView6;
        scoreViews[6] = scoreView7;
        scoreViews[7] = scoreView8;
        scoreViews[8] = scoreView9;
        scoreViews[9] = scoreView10;
        // Must run before the loop below, because the loop reads slots[i3].view and
        // loadPlayerNames is what creates those slot objects.
        loadPlayerNames();

        int i3 = 0;
        while (i3 < playerCount) {
            // Score views start empty, and the name views in the slots get a smaller size than the
            // score views.
            scoreViews[i3].setText("");
            // Sizes in sp follow the user's font scale.
            scoreViews[i3].setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            slots[i3].view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            i3 += 1;
        }
        // Visibility codes are View.VISIBLE (0), INVISIBLE (4) and GONE (8). For an odd count the
        // panel right after the last player is INVISIBLE, so it keeps its room as an empty cell:
        // with 3 players panel4 is blank while panels 5 to 10 are GONE. A count outside 2 to 10
        // matches no branch and leaves the layout's own visibility.
        if (playerCount == 2) {
            panel1.setVisibility(0);
            panel2.setVisibility(0);
            panel3.setVisibility(8);
            panel4.setVisibility(8);
            panel5.setVisibility(8);
            panel6.setVisibility(8);
            panel7.setVisibility(8);
            panel8.setVisibility(8);
            panel9.setVisibility(8);
            panel10.setVisibility(8);
        }
        if (playerCount == 3) {
            panel1.setVisibility(0);
            panel2.setVisibility(0);
            panel3.setVisibility(0);
            panel4.setVisibility(4);
            panel5.setVisibility(8);
            panel6.setVisibility(8);
            panel7.setVisibility(8);
            panel8.setVisibility(8);
            panel9.setVisibility(8);
            panel10.setVisibility(8);
        }
        if (playerCount == 4) {
            panel1.setVisibility(0);
            panel2.setVisibility(0);
            panel3.setVisibility(0);
            panel4.setVisibility(0);
            panel5.setVisibility(8);
            panel6.setVisibility(8);
            panel7.setVisibility(8);
            panel8.setVisibility(8);
            panel9.setVisibility(8);
            panel10.setVisibility(8);
        }
        if (playerCount == 5) {
            panel1.setVisibility(0);
            panel2.setVisibility(0);
            panel3.setVisibility(0);
            panel4.setVisibility(0);
            panel5.setVisibility(0);
            panel6.setVisibility(4);
            panel7.setVisibility(8);
            panel8.setVisibility(8);
            panel9.setVisibility(8);
            panel10.setVisibility(8);
        }
        if (playerCount == 6) {
            panel1.setVisibility(0);
            panel2.setVisibility(0);
            panel3.setVisibility(0);
            panel4.setVisibility(0);
            panel5.setVisibility(0);
            panel6.setVisibility(0);
            panel7.setVisibility(8);
            panel8.setVisibility(8);
            panel9.setVisibility(8);
            panel10.setVisibility(8);
        }
        if (playerCount == 7) {
            panel1.setVisibility(0);
            panel2.setVisibility(0);
            panel3.setVisibility(0);
            panel4.setVisibility(0);
            panel5.setVisibility(0);
            panel6.setVisibility(0);
            panel7.setVisibility(0);
            panel8.setVisibility(4);
            panel9.setVisibility(8);
            panel10.setVisibility(8);
        }
        if (playerCount == 8) {
            panel1.setVisibility(0);
            panel2.setVisibility(0);
            panel3.setVisibility(0);
            panel4.setVisibility(0);
            panel5.setVisibility(0);
            panel6.setVisibility(0);
            panel7.setVisibility(0);
            panel8.setVisibility(0);
            panel9.setVisibility(8);
            panel10.setVisibility(8);
        }
        if (playerCount == 9) {
            panel1.setVisibility(0);
            panel2.setVisibility(0);
            panel3.setVisibility(0);
            panel4.setVisibility(0);
            panel5.setVisibility(0);
            panel6.setVisibility(0);
            panel7.setVisibility(0);
            panel8.setVisibility(0);
            panel9.setVisibility(0);
            panel10.setVisibility(4);
        }
        if (playerCount == 10) {
            panel1.setVisibility(0);
            panel2.setVisibility(0);
            panel3.setVisibility(0);
            panel4.setVisibility(0);
            panel5.setVisibility(0);
            panel6.setVisibility(0);
            panel7.setVisibility(0);
            panel8.setVisibility(0);
            panel9.setVisibility(0);
            panel10.setVisibility(0);
        }
        // Each of the ten panels gets its own long-click and touch listener, built with this
        // activity, including panels that are GONE or INVISIBLE for the current count.
        panel1.setOnLongClickListener(new AioOption1LongClickListener(colorgameAIO.this));
        panel2.setOnLongClickListener(new AioOption2LongClickListener(colorgameAIO.this));


        panel3.setOnLongClickListener(new AioOption3LongClickListener(colorgameAIO.this));

        panel4.setOnLongClickListener(new AioOption4LongClickListener(colorgameAIO.this));

        panel5.setOnLongClickListener(new AioOption5LongClickListener(colorgameAIO.this));

        panel6.setOnLongClickListener(new AioOption6LongClickListener(colorgameAIO.this));

        panel7.setOnLongClickListener(new AioOption7LongClickListener(colorgameAIO.this));

        panel8.setOnLongClickListener(new AioOption8LongClickListener(colorgameAIO.this));

        panel9.setOnLongClickListener(new AioOption9LongClickListener(colorgameAIO.this));

        panel10.setOnLongClickListener(new AioOption10LongClickListener(colorgameAIO.this));

        panel1.setOnTouchListener(new AioOption1TouchListener(colorgameAIO.this));

        panel2.setOnTouchListener(new AioOption2TouchListener(colorgameAIO.this));

        panel3.setOnTouchListener(new AioOption3TouchListener(colorgameAIO.this));

        panel4.setOnTouchListener(new AioOption4TouchListener(colorgameAIO.this));

        panel5.setOnTouchListener(new AioOption5TouchListener(colorgameAIO.this));

        panel6.setOnTouchListener(new AioOption6TouchListener(colorgameAIO.this));

        panel7.setOnTouchListener(new AioOption7TouchListener(colorgameAIO.this));

        panel8.setOnTouchListener(new AioOption8TouchListener(colorgameAIO.this));

        panel9.setOnTouchListener(new AioOption9TouchListener(colorgameAIO.this));

        panel10.setOnTouchListener(new AioOption10TouchListener(colorgameAIO.this));
        TextView btv = (TextView) findViewById(R.id.tvbottom);
        TextView ttv = (TextView) findViewById(R.id.tvtop);
        // Both bars blink in with fadeIn's repeating animation once when the screen is created.
        fadeIn(btv);
        fadeIn(ttv);
    }

    /**
     * Shows the three help strings, one per line. With autoDismiss off the positive callback has
     * to dismiss the dialog itself, and with cancelable off back presses and outside taps do not
     * close it.
     */
    public void openhelp(View view) {
        String txt = getString(R.string.chelp1) + "\n" + getString(R.string.chelp2) + "\n" + getString(R.string.chelp3);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.titleGravity = GravityEnum.START;
        builder.buttonsGravity = GravityEnum.START;
        builder.contentGravity = GravityEnum.START;
        builder.content(txt);
        builder.cancelable = false;
        builder.autoDismiss = false;
        builder.positiveText(R.string.bashe);
        builder.backgroundColor = Color.parseColor("#9dd4bb");
        builder.onPositiveCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        };
        // The configured builder is handed to ColorUtil.applyColor as the last step here.
        ColorUtil.applyColor("#0e5232", builder);
    }

    /**
     * The view argument picks the mode: a layout click (non-null) starts a round, while null, as
     * passed from onActivityResult, goes back to the idle screen with gameState 0 and no timer.
     * Both modes clear the score views and call loadPlayerNames, so every slot score is zero
     * afterwards. This method does not itself set gameState to playingState.
     */
    public void startGame(View view) {
        telrolix.ir.twoplayers.Application.getInstance().playClickSoundIfAudible();
        int i = 0;
        while (i < playerCount) {
            scoreViews[i].setText("");
            i += 1;
        }
        loadPlayerNames();
        if (view == null) {
            gameState = 0;
            centerImage.setVisibility(0);
            centerText.setVisibility(0);
        } else {
            centerImage.setVisibility(8);
            centerText.setVisibility(8);
            // A fresh Timer is built because a cancelled java.util.Timer cannot schedule again;
            // RoundTimerTask first runs after 1000 ms, then every 1000 ms, on the timer's own
            // thread.
            roundTimer = new Timer();
            roundTimer.scheduleAtFixedRate(new RoundTimerTask(colorgameAIO.this), 1000, 1000);
        }
    }


    /**
     * finger is one-based and indexes slots[finger - 1], so it must lie between 1 and the number
     * of filled slots. A correct pick while unlocked adds one and locks; a further correct pick
     * returns before the win check; a wrong pick subtracts one whatever the lock, and a score can
     * drop below zero.
     */
    public void onOptionPressed(int finger) {
        // Presses while idle (0) or after the round has ended (finishedState) are dropped.
        if (gameState != playingState) {
            return;
        }

        TextView scoreView;
        StringBuilder scoreText;
        AioScoreSlot slot;
        // inputLocked is set here and cleared nowhere in this class, so within this class a lock
        // lets exactly one correct pick score.
        if (colorChoice.correct && !inputLocked) {
            inputLocked = true;
            slot = slots[finger - 1];
            slot.score = slot.score + 1;
            scoreView = slots[finger - 1].view;
            scoreText = new StringBuilder();
            // The text reads name (score), with the name from getPlayerName rather than slot.name;
            // a player named P1 at score 2 shows P1 (2).
            scoreText.append(getPlayerName(finger));
            scoreText.append(" (");
            scoreText.append(slots[finger - 1].score);
            scoreText.append(")");
            (scoreView).setText(scoreText.toString());
        } else if (colorChoice.correct && inputLocked) {
            return;
        } else if(!colorChoice.correct) {
            // A wrong pick costs one point, so a player at 0 drops to -1.
            slot = slots[finger - 1];
            slot.score = slot.score - 1;
            scoreView = slots[finger - 1].view;
            scoreText = new StringBuilder();
            scoreText.append(getPlayerName(finger));
            scoreText.append(" (");
            scoreText.append(slots[finger - 1].score);
            scoreText.append(")");
            (scoreView).setText(scoreText.toString());
        }
        // The win test is exact equality, which holds up because each press moves a score by one:
        // with roundTarget 3, a player at 2 who makes a correct pick reaches 3 and ends the round.
        // Ending cancels the timer, sets finishedState so later presses are ignored, bumps the
        // application counter and opens the result screen under request code 100.
        if (slots[finger - 1].score == roundTarget) {
            // roundTimer is non-null here only if startGame has run with a view.
            roundTimer.cancel();
            gameState = finishedState;
            telrolix.ir.twoplayers.Application.getInstance().incrementCounter();
            startActivityForResult(new Intent(this, resultActivitycolorAIO.class), 100);
        }
    }






   @Override
    public void onBackPressed() {
        if (gameInProgress) {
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
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }


    @Override
    public void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        // Only request code 100, the result screen opened by onOptionPressed, is handled; any
        // other code, or a response other than RESULT_OK, leaves the screen as it is.
        switch (request) {

            case 100:
                // The text of the result's data URI picks the action and
                // is compared case-insensitively. On this path, data and its URI must be non-null.
                if (response == RESULT_OK) {
                    if ((data.getData().toString()).equalsIgnoreCase("playagain")) {
                        // The ended round's timer is cancelled before startGame(null) zeroes
                        // scores and brings back the idle prompt; that path builds no new timer.
                        if (!(roundTimer == null)) {
                            roundTimer.cancel();
                        }
                        startGame(null);
                    }
                    // The two checks are independent, and any action text other than these two
                    // does nothing.
                    if ((data.getData().toString()).equalsIgnoreCase("exit")) {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an activity closed before any round started. Cancelling stops
        // RoundTimerTask from firing after destruction; under java.util.Timer a run already in
        // progress still finishes.
        if (!(roundTimer == null)) {
            roundTimer.cancel();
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
        telrolix.ir.twoplayers.Application.getInstance().playClickSoundIfAudible();
        // Shows the ln_times box; nothing in this class hides it again.
        LinearLayout menuBoxTimes = findViewById(R.id.ln_times);
        menuBoxTimes.setVisibility(View.VISIBLE);
    }

    public final void loadPlayerNames() {
        // Builds new slot objects on every call: slots 0 to 2 always, and slot k for k from 3 to 9
        // only when playerCount is at least k + 1, so 5 players fill slots 0 to 4. Each slot takes
        // its name from the matching Avval field and writes it to the matching name view, which
        // replaces any name (score) text there. Because slots is static, slots past playerCount
        // keep whatever an earlier call left in them.
        slots[0] = new AioScoreSlot();
        AioScoreSlot slot = slots[0];
        slot.view = nameView1;
        slot.name = Avval.storedText1;
        slots[0].view.setText(slots[0].name);


        slots[1] = new AioScoreSlot();
        slot = slots[1];
        slot.view = nameView2;
        slot.name = Avval.storedText2;
        slots[1].view.setText(slots[1].name);


        // Slot 2 is filled even for two players, so nameView3 gets a name while panel3 is GONE.
        slots[2] = new AioScoreSlot();
        slot = slots[2];
        slot.view = nameView3;
        slot.name = Avval.storedText3;
        slots[2].view.setText(slots[2].name);


        if(playerCount >= 4) {
            slots[3] = new AioScoreSlot();
            slot = slots[3];
            slot.view = nameView4;
            slot.name = Avval.storedText4;
            slots[3].view.setText(slots[3].name);

        }
        if(playerCount >= 5) {
            slots[4] = new AioScoreSlot();
            slot = slots[4];
            slot.view = nameView5;
            slot.name = Avval.storedText5;
            slots[4].view.setText(slots[4].name);


        }
        if(playerCount >= 6) {
            slots[5] = new AioScoreSlot();
            slot = slots[5];
            slot.view = nameView6;
            slot.name = Avval.storedText6;
            slots[5].view.setText(slots[5].name);

        }
        if(playerCount >= 7) {
            slots[6] = new AioScoreSlot();
            slot = slots[6];
            slot.view = nameView7;
            slot.name = Avval.storedText7;
            slots[6].view.setText(slots[6].name);

        }
        if(playerCount >= 8) {
            slots[7] = new AioScoreSlot();
            slot = slots[7];
            slot.view = nameView8;
            slot.name = Avval.storedText8;
            slots[7].view.setText(slots[7].name);

        }
        if(playerCount >= 9) {
            slots[8] = new AioScoreSlot();
            slot = slots[8];
            slot.view = nameView9;
            slot.name = Avval.storedText9;
            slots[8].view.setText(slots[8].name);

        }
        if(playerCount >= 10) {
            slots[9] = new AioScoreSlot();
            slot = slots[9];
            slot.view = nameView10;
            slot.name = Avval.storedText10;
            slots[9].view.setText(slots[9].name);

        }
        // Scores restart at zero on every call. This is how both startGame and applySelection reset
        // the board.
        int i = 0;
        while (i < playerCount) {
            slots[i].score = 0;
            i += 1;
        }
    }

    // Gives player val1 the primary name and player val2 the secondary name, stores both and reloads the names.
    public static void applySelection(colorgameAIO parent, int val1, int val2){
        // The val1 assignments run before the val2 ones, so if both name the same player, that
        // player ends up with secondaryName; a value outside 1 to 10 changes nothing.
        if (val1 == 1)
            Avval.storedText1 = parent.primaryName;
        if (val1 == 2)
            Avval.storedText2 = parent.primaryName;
        if (val1 == 3)
            Avval.storedText3 = parent.primaryName;
        if (val1 == 4)
            Avval.storedText4 = parent.primaryName;
        if (val1 == 5)
            Avval.storedText5 = parent.primaryName;
        if (val1 == 6)
            Avval.storedText6 = parent.primaryName;
        if (val1 == 7)
            Avval.storedText7 = parent.primaryName;
        if (val1 == 8)
            Avval.storedText8 = parent.primaryName;
        if (val1 == 9)
            Avval.storedText9 = parent.primaryName;
        if (val1 == 10)
            Avval.storedText10 = parent.primaryName;
        if (val2 == 1)
            Avval.storedText1 = parent.secondaryName;
        if (val2 == 2)
            Avval.storedText2 = parent.secondaryName;
        if (val2 == 3)
            Avval.storedText3 = parent.secondaryName;
        if (val2 == 4)
            Avval.storedText4 = parent.secondaryName;
        if (val2 == 5)
            Avval.storedText5 = parent.secondaryName;
        if (val2 == 6)
            Avval.storedText6 = parent.secondaryName;
        if (val2 == 7)
            Avval.storedText7 = parent.secondaryName;
        if (val2 == 8)
            Avval.storedText8 = parent.secondaryName;
        if (val2 == 9)
            Avval.storedText9 = parent.secondaryName;
        if (val2 == 10)
            Avval.storedText10 = parent.secondaryName;
        // Preferences follow the same order under keys player1 to player10, so equal val1 and val2
        // also leave secondaryName stored. apply is called after each check, twenty times in all,
        // whether or not a string was put.
        if (val1 == 1)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player1", parent.primaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val1 == 2)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player2", parent.primaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val1 == 3)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player3", parent.primaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val1 == 4)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player4", parent.primaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val1 == 5)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player5", parent.primaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val1 == 6)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player6", parent.primaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val1 == 7)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player7", parent.primaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val1 == 8)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player8", parent.primaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val1 == 9)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player9", parent.primaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val1 == 10)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player10", parent.primaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val2 == 1)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player1", parent.secondaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val2 == 2)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player2", parent.secondaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val2 == 3)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player3", parent.secondaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val2 == 4)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player4", parent.secondaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val2 == 5)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player5", parent.secondaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val2 == 6)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player6", parent.secondaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val2 == 7)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player7", parent.secondaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val2 == 8)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player8", parent.secondaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val2 == 9)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player9", parent.secondaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        if (val2 == 10)
            telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.putString("player10", parent.secondaryName);
        telrolix.ir.twoplayers.Application.getInstance().preferencesEditor.apply();
        // selectingTarget is cleared before the reload, and loadPlayerNames then rereads the
        // changed Avval fields onto the name views and zeroes every score.
        parent.selectingTarget = false;
        parent.loadPlayerNames();
    }




    /**
     * finger is one-based, as in onOptionPressed. The name is read from the Avval fields directly,
     * not from slot.name. Any other finger value yields an empty name.
     */
    public final String getPlayerName(int finger) {
        if(finger == 1)
            return Avval.storedText1;
        if(finger == 2)
            return Avval.storedText2;
        if(finger == 3)
            return Avval.storedText3;
        if(finger == 4)
            return Avval.storedText4;
        if(finger == 5)
            return Avval.storedText5;
        if(finger == 6)
            return Avval.storedText6;
        if(finger == 7)
            return Avval.storedText7;
        if(finger == 8)
            return Avval.storedText8;
        if(finger == 9)
            return Avval.storedText9;
        if(finger == 10)
            return Avval.storedText10;
        return "";
    }

    public final void fadeIn(TextView txtView) {
        // This fades from transparent to opaque in 100 ms after a 20 ms offset. The repeat mode is
        // REVERSE, and a repeat count of 10 gives 11 passes. Because the last pass is
        // odd-numbered, the view ends fully opaque.
        fadeAnimation= new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setDuration(100);
        fadeAnimation.setStartOffset(20);
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        fadeAnimation.setRepeatCount(10);
        txtView.startAnimation(fadeAnimation);
    }

    /**
     * Holds only the animation from the latest fadeIn call; each call builds a new one, and a view
     * keeps running the animation it was started with after this field is replaced.
     */
    public Animation fadeAnimation;
    /**
     * Filled from resources in onCreate and not read again by this class.
     */
    public List<String> colorCodes;
    public List<String> colorNames;
    /**
     * While set, correct picks are ignored in onOptionPressed. Wrong picks are not affected.
     */
    public boolean inputLocked;

    /**
     * Created in startGame when a view is passed, and cancelled on a win, before a replay and in
     * onDestroy.
     */
    public Timer roundTimer;
    public TextView centerText;
    /**
     * Panel N holds player N's views; onCreate sets its visibility from playerCount and gives it a
     * long-click and a touch listener.
     */
    public LinearLayout panel1;
    public LinearLayout panel2;
    public LinearLayout panel3;
    public LinearLayout panel4;
    public LinearLayout panel5;
    public LinearLayout panel6;
    public LinearLayout panel7;
    public LinearLayout panel8;
    public LinearLayout panel9;
    public LinearLayout panel10;
    /**
     * These two hold the values 1 and 2 that gameState is compared against; only the constructor
     * assigns them.
     */
    public int playingState;
    public int finishedState;
    /**
     * Static, so every instance shares it: the static initializer sets 5, onCreate overwrites it
     * from the intent, and the loops in onCreate, startGame and loadPlayerNames run up to it.
     */
    public static int playerCount;
    /**
     * The name views also serve as the score display: onOptionPressed writes name (score) into
     * them through slot.view.
     */
    public TextView nameView1;
    public TextView nameView2;
    public TextView nameView3;
    public TextView nameView4;
    public TextView nameView5;
    public TextView nameView6;
    public TextView nameView7;
    public TextView nameView8;
    public TextView nameView9;
    public TextView nameView10;
    /**
     * onCreate and startGame clear these and onCreate sizes them; this class writes no score into
     * them.
     */
    public TextView scoreView1;
    public TextView scoreView2;
    public TextView scoreView3;
    public TextView scoreView4;
    public TextView scoreView5;
    public TextView scoreView6;
    public TextView scoreView7;
    public TextView scoreView8;
    public TextView scoreView9;
    public TextView scoreView10;
    /**
     * Set to 0 by the constructor and startGame(null) and to finishedState on a win;
     * onOptionPressed reads it.
     */
    public int gameState;
    public TextView[] scoreViews;
    /**
     * Starts at 5 and is replaced in onCreate by the gameRound extra, default 3; a slot whose
     * score equals it ends the round.
     */
    public int roundTarget;
    /**
     * Shown with centerText while idle and hidden once startGame runs with a view.
     */
    public ImageView centerImage;
    /**
     * onOptionPressed reads only its correct flag; this class builds it once in the constructor
     * and sets nothing on it.
     */
    public ColorChoice colorChoice;

    /**
     * One per player, at index player number minus one. It is an inner class, so each slot made in
     * loadPlayerNames refers to the activity that made it.
     */
    public class AioScoreSlot {
        public String name;
        public int score;
        public TextView view;
    }

    /**
     * Ten entries, filled by loadPlayerNames; entries are null until that first call, which
     * onCreate makes before it reads them.
     */
    public static AioScoreSlot[] slots;
    /**
     * Set false in the constructor and read nowhere in this class.
     */
    public boolean option1Pressed;
    public boolean option2Pressed;
    public boolean option3Pressed;
    public boolean option4Pressed;
    public boolean option5Pressed;
    public boolean option6Pressed;
    public boolean option7Pressed;
    public boolean option8Pressed;
    public boolean option9Pressed;
    public boolean option10Pressed;

    /**
     * Starts false and is cleared again by applySelection.
     */
    public boolean selectingTarget;

    /**
     * applySelection reads primaryName and secondaryName from the activity passed to it; this
     * class never assigns them.
     */
    public String secondaryName;
    public boolean gameInProgress;
    public String primaryName;
    public int sourceOption;

    /**
     * Runs once when the class loads, so the ten-entry slots array and playerCount persist across
     * activity instances until onCreate changes playerCount.
     */
    static
    {
        playerCount = 5;
        slots = new AioScoreSlot[10];
    }

}
