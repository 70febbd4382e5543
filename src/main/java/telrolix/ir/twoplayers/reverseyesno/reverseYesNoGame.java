/*
 * Runs a two-player arithmetic quiz where both players see the same addition or subtraction
 * statement and judge whether it is true. onCreate sizes and places the two score views, attaches
 * a click listener to each of the four buttons and builds the question list. startGame then resets
 * the scores and shows the first statement. updateScoreA and updateScoreB compare a verdict with
 * the current statement's correct flag and adjust that player's score. They then either advance
 * through showNextQuestion or open the result screen with request code 100, whose reply
 * onActivityResult turns into a restart or an exit; the target score lives in shared preferences
 * under default_reverse_round.
 */
package telrolix.ir.twoplayers.reverseyesno;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import app.ui.LocalizedActivity;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.resultActivity;

import app.canoe.ColorUtil;

import model.ColorChoice;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

import listener.ButtonA1ClickListener;
import listener.ButtonA2ClickListener;
import listener.ButtonB1ClickListener;
import listener.ButtonB2ClickListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.DialogBase;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class reverseYesNoGame extends LocalizedActivity {

    /**
     * Filled by generateQuestions, read in list order by showNextQuestion and cleared in
     * onDestroy.
     */
    public List<ColorChoice> questions;
    /**
     * Score a player must reach to end the game; the initial 3 is replaced in onCreate by the
     * stored preference, which defaults to 10.
     */
    public int winRounds = 3;
    /**
     * Counts statements shown since the last startGame; 0 means none yet, which makes
     * showNextQuestion show the first one without delay.
     */
    public int roundIndex = 0;
    public int scoreA = 0;
    public int scoreB = 0;
    public com.wang.avi.AVLoadingIndicatorView loadingIndicator;
    public TextView scoreAText;
    public TextView scoreBText;
    public TextView counterText;
    public ColorChoice currentQuestion;
    public Button buttonA1;
    public Button buttonA2;
    public Button buttonB1;
    public Button buttonB2;
    public TextView textA;
    public TextView textB;
    /**
     * gameState starts at 0 and is set to stateFinished once either score reaches winRounds.
     */
    public int stateActive = 1;
    public int stateFinished = 2;
    public int gameState = 0;
    public Timer timer;
    public int remaining = 4;
    public RelativeLayout gameInitLayout;
    public RelativeLayout gameLayout;
    public boolean awaitingAnswer = false;
    public int questionCount = 0;
    /**
     * Set true by showNextQuestion; while it is true, back asks for confirmation before leaving.
     */
    public boolean gameStarted = false;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_local_yesno_game);
        // Reads the stored target score, 10 if none has been saved.
        winRounds = Application.getInstance().preferences.getInt("default_reverse_round",10);

        Application.getInstance().incrementCounter();
        // Both sizes scale with screen width: on a 720-pixel-wide screen margin is 30 and each
        // score view is a 120-pixel square.
        final int margin = Avval.screenWidth / 24;
        final int topSize = (Avval.screenWidth / 6) ;
        scoreBText = (TextView) findViewById(R.id.tv_newscoreb);
        scoreAText = (TextView) findViewById(R.id.tv_newscorea);
        loadingIndicator = (com.wang.avi.AVLoadingIndicatorView) findViewById(R.id.avii);
        TextView tv_help= (TextView)findViewById(R.id.tv_help) ;
        winRounds = Application.getInstance().preferences.getInt("default_reverse_round",10);
        tv_help.setText(getString(R.string.winingscoreis)+" " +winRounds+" "+getString(R.string.tapto));

        {
            // Score A sits below the center view at the left edge and score B above it at the
            // right edge, so the two face each other diagonally.
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(topSize, topSize);
            lp.setMargins(margin, margin, 0, 0);
            lp.addRule(RelativeLayout.BELOW, R.id.viewCenter);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
            scoreAText.setLayoutParams(lp);
        }
        scoreAText.setGravity(Gravity.CENTER);
        {

            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(topSize, topSize);
            lp.setMargins(0, 0, margin, margin);
            lp.addRule(RelativeLayout.ABOVE, R.id.viewCenter);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
            scoreBText.setLayoutParams(lp);

        }
        scoreBText.setGravity(Gravity.CENTER);
        gameInitLayout = (RelativeLayout) findViewById(R.id.gameInit);
        gameLayout = (RelativeLayout) findViewById(R.id.gameLayout);
        gameInitLayout.setVisibility( View.VISIBLE);
        gameLayout.setVisibility( View.VISIBLE);

        scoreAText.setText(scoreAText.getText().toString() );
        scoreBText.setText(scoreBText.getText().toString());

        textA = (TextView) findViewById(R.id.tv_A);
        textB = (TextView) findViewById(R.id.tv_B);

        buttonA1 = (Button) findViewById(R.id.btnA1);
        buttonA2 = (Button) findViewById(R.id.btnA2);
        // A null transformation method shows each button label exactly as written, without any
        // all-caps transformation the button style would apply.
        buttonA2.setTransformationMethod(null);
        buttonA1.setTransformationMethod(null);
        buttonB1 = (Button) findViewById(R.id.btnB1);
        buttonB2 = (Button) findViewById(R.id.btnB2);
        buttonB2.setTransformationMethod(null);
        buttonB1.setTransformationMethod(null);
        counterText = (TextView) findViewById(R.id.tvCounter);
        buttonA1.setOnClickListener(new ButtonA1ClickListener(this));
        buttonA2.setOnClickListener(new ButtonA2ClickListener(this));
        buttonB1.setOnClickListener(new ButtonB1ClickListener(this));
        buttonB2.setOnClickListener(new ButtonB2ClickListener(this));

        // The list is built here so it exists before startGame runs; a replay builds a fresh one
        // in onActivityResult.
        generateQuestions();
    }
    public void openhelp(View v) {
        // The four help paragraphs are joined with newlines into one dialog body.
        String str1=getString(R.string.rhelp1)+'\n'+getString(R.string.rhelp2)+'\n'+getString(R.string.rhelp3)+'\n'+getString(R.string.rhelp4);
        final MaterialDialog.Builder mMaterialDialog = new MaterialDialog.Builder(this);
        GravityEnum position = GravityEnum.START;
        mMaterialDialog.titleGravity = position;
        mMaterialDialog.buttonsGravity = position;
        mMaterialDialog.contentGravity = position;
        mMaterialDialog.content(str1);

        // With autoDismiss off, the dialog stays open until the positive callback dismisses it
        // itself.
        mMaterialDialog.cancelable = false;
        mMaterialDialog.autoDismiss = false;
        mMaterialDialog.positiveText(R.string.bashe);
        mMaterialDialog.backgroundColor = android.graphics.Color.parseColor("#9dd4bb");

        mMaterialDialog.onPositiveCallback = new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(MaterialDialog mmaterialdialog, DialogAction which) {
                mmaterialdialog.dismiss();
            }
        };
        ColorUtil.applyColor("#0e5232", mMaterialDialog);

    }
    // A correct verdict on the shown statement gains a point, a wrong one loses a point.
    public static void updateScoreA(reverseYesNoGame game,final boolean ans){
        // Scores can go below zero: at 0, a wrong verdict gives -1.
        if(ans==game.currentQuestion.correct) {
            game.scoreA = game.scoreA + 1;
            game.scoreAText.setText("" + game.scoreA);
        }else{
            game.scoreA = game.scoreA - 1;
            game.scoreAText.setText("" + game.scoreA);
        }
        // The game ends as soon as either player reaches winRounds; with winRounds 3 and scoreA 2,
        // a right verdict makes 3, the test fails and the result screen opens instead of the next
        // statement.
        if(game.scoreA  < game.winRounds  && game.scoreB < game.winRounds) {
            game.showNextQuestion();
        }
        else{
            game.gameState =game.stateFinished;
            game.openResult();
        }
    }
    public static void updateScoreB(reverseYesNoGame game,final boolean ans){
        // Same rule as updateScoreA, applied to player B's score and view.
        if(ans==game.currentQuestion.correct) {
            game.scoreB = game.scoreB + 1 ;
           game.scoreBText.setText("" + game.scoreB );
        } else{
            game.scoreB = game.scoreB - 1 ;
            game.scoreBText.setText("" + game.scoreB );
        }
        if(game.scoreB  < game.winRounds  && game.scoreA < game.winRounds) {
            game.showNextQuestion();
        }
        else{
            game.gameState =game.stateFinished;
            game.openResult();
        }
    }
@Override
public void onBackPressed() {
    // Once the first statement has been shown, leaving needs confirmation: Yes finishes the
    // activity and No only closes the dialog.
    if (gameStarted==true) {

        final MaterialDialog.Builder mMaterialDialog = new MaterialDialog.Builder(this);
        mMaterialDialog.title(R.string.gameisnotfinished);


        mMaterialDialog.cancelable = false;
        mMaterialDialog.autoDismiss = false;

        mMaterialDialog.positiveText(R.string.yes);
        mMaterialDialog
                .negativeText(R.string.no);

        mMaterialDialog.titleColor(Color.parseColor("#000000"));
        mMaterialDialog.backgroundColor = android.graphics.Color.parseColor("#fbf7b8");

        mMaterialDialog.onPositiveCallback = new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(MaterialDialog mmaterialdialog, DialogAction which) {

                reverseYesNoGame.this.finish();
                mmaterialdialog.dismiss();
            }
        };
        mMaterialDialog.onNegativeCallback = new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(MaterialDialog mmaterialdialog, DialogAction which) {

                mmaterialdialog.dismiss();
            }
        };
        ColorUtil.applyColor("#0e5232", mMaterialDialog);

    } else {
        // Before any statement has been shown, back takes its normal path through the dispatcher.
        getOnBackPressedDispatcher().onBackPressed();
    }
}
    public void setting_reverse(View v) {

        final MaterialDialog.Builder mMaterialDialog = new MaterialDialog.Builder(this);

        mMaterialDialog.cancelable = false;
        mMaterialDialog.titleColor(Color.parseColor("#000000"));
        mMaterialDialog.backgroundColor = android.graphics.Color.parseColor("#fbf7b8");

        mMaterialDialog.customView(R.layout.materialdialog_setting, true);

        mMaterialDialog.positiveText(R.string.taeed);
        mMaterialDialog.negativeText(R.string.laghv);
        mMaterialDialog.onPositiveCallback = new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(MaterialDialog mmaterialdialog, DialogAction which) {

                // Each checked option writes its value to the preference and to winRounds; if more
                // than one were checked, the last of 3, 5, 10 and 20 would win.
                final RadioButton rd3 = (RadioButton) mmaterialdialog.findViewById(R.id.rd3);
                final RadioButton rd5 = (RadioButton) mmaterialdialog.findViewById(R.id.rd5);
                final RadioButton rd10 = (RadioButton) mmaterialdialog.findViewById(R.id.rd10);
                final RadioButton rd20 = (RadioButton) mmaterialdialog.findViewById(R.id.rd20);
                if(rd3.isChecked()==true){
                    Application.getInstance().preferencesEditor.putInt("default_reverse_round", 3);
                    Application.getInstance().preferencesEditor.apply();
                    winRounds = 3;
                }
                if(rd5.isChecked()==true){
                    Application.getInstance().preferencesEditor.putInt("default_reverse_round", 5);
                    Application.getInstance().preferencesEditor.apply();
                    winRounds = 5;
                }
                if(rd10.isChecked()==true){
                    Application.getInstance().preferencesEditor.putInt("default_reverse_round", 10);
                    Application.getInstance().preferencesEditor.apply();
                    winRounds = 10;
                }
                if(rd20.isChecked()==true){
                    Application.getInstance().preferencesEditor.putInt("default_reverse_round", 20);
                    Application.getInstance().preferencesEditor.apply();
                    winRounds = 20;
                }

                // The help line is rewritten so the new target shows at once.
                TextView tv_help= (TextView)reverseYesNoGame.this.findViewById(R.id.tv_help) ;
                tv_help.setText(getString(R.string.winingscoreis)+" " +winRounds+" "+getString(R.string.tapto));

            }
        };
        // This later assignment is the one in effect when the dialog is shown, so the dialog can
        // be cancelled.
        mMaterialDialog.cancelable = true;
        DialogBase dialog = mMaterialDialog.show();
        // Reloads the stored target and checks the matching option on the shown dialog; a stored
        // value other than 3, 5, 10 or 20 leaves no option checked.
        winRounds = Application.getInstance().preferences.getInt("default_reverse_round",10);
        final RadioButton rd3 = (RadioButton) dialog.findViewById(R.id.rd3);
        final RadioButton rd5 = (RadioButton) dialog.findViewById(R.id.rd5);
        final RadioButton rd10 = (RadioButton) dialog.findViewById(R.id.rd10);
        final RadioButton rd20 = (RadioButton) dialog.findViewById(R.id.rd20);
        TextView mtv= (TextView) dialog.findViewById(R.id.mtv) ;
        if(winRounds ==3){
            rd3.setChecked(true);
        }
        if(winRounds ==5){
            rd5.setChecked(true);
        }
        if(winRounds ==10){
            rd10.setChecked(true);
        }
        if(winRounds ==20){
            rd20.setChecked(true);
        }
    }
    /**
     * Called from a view click and with null after a replay; it does not rebuild the question
     * list, so a replay relies on generateQuestions having run first.
     */
    public void startGame(View v) {
        Application.getInstance().playClickSoundIfAudible();
        // Resetting roundIndex to 0 makes the delayed showNextQuestion take its immediate branch.
        roundIndex = 0;
        loadingIndicator.setVisibility(View.GONE);
        remaining = 4;
        scoreA =0;
        scoreB =0;
        questionCount = 0;
        textA.setText("");
        textB.setText("");
        scoreAText.setText("" + scoreA );
        scoreBText.setText("" + scoreB );
        gameInitLayout.setVisibility(View.GONE);
        gameLayout.setVisibility( View.VISIBLE);

        // The first statement appears half a second after the start screen is hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showNextQuestion();
            }
        }, 500);
    }

    // Builds 41 arithmetic statements; roughly half show a result that is off by 1 to 5.
    public final void generateQuestions() {
        questions = new ArrayList<>();
        Random rndC = new Random();
        Random rndW = new Random();
        Random rndNumberA = new Random();
        Random rndNumberB = new Random();
        Random rndOperation = new Random();
        int numbA;
        int numbB;
        int wrongOffset;
        int correct;
        int operation;
        for (int i= 0; i <41; i++) {
            // wrongOffset is 1 to 5 and the operands are 1 to 100. A subtraction can give a
            // negative result, e.g. 12 - 40 = -28.
            wrongOffset = rndW.nextInt(5)+1;
            // correct is 0 or 1, where 1 means a true statement; operation 0 gives subtraction and
            // 1 gives addition.
            correct = rndC.nextInt(2);
            operation = rndOperation.nextInt(2);
            numbA = rndNumberA.nextInt(100)+1;
            numbB = rndNumberB.nextInt(100)+1;
            final ColorChoice question = new ColorChoice();
            // A false statement adds wrongOffset to the true result, so its shown result is always
            // larger. With 30 + 12 and wrongOffset 3 it shows 30 + 12 = 45.
            if (operation == 0) {
                if (correct == 1)
                    {question.text = numbA + " - " + numbB + " = " + (numbA - numbB);
                        question.correct = true;
                }
                else
                   { question.text = numbA + " - " + numbB + " = " + ((numbA - numbB) + wrongOffset) ;
                    question.correct = false;
                }
            } else {
                if (correct == 1)
                {
                    question.text = numbA + " + " + numbB + " = " + (numbA + numbB);
                    question.correct = true;
                }
                else
                    {question.text = numbA + " + " + numbB + " = " + ((numbA + numbB) + wrongOffset);
                    question.correct = false;
                }
            }
            questions.add(question);
        }
    }

    public final void showNextQuestion() {
        gameStarted = true;
        // After the first statement, each new one is preceded by clearing both texts and showing
        // the loading indicator for one second.
        if(roundIndex >0){
            textA.setText("");
            textB.setText("");
            loadingIndicator.setVisibility(View.VISIBLE);
            loadingIndicator.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    awaitingAnswer = false;
                    questionCount++;
                    ++roundIndex;
                    // Questions are taken in list order. roundIndex counts from 1, so index
                    // roundIndex - 1 is the one just reached; after the last one the list starts again.
                    currentQuestion = questions.get((roundIndex - 1) % questions.size());
                    textA.setText("" + currentQuestion.text);
                    textB.setText("" + currentQuestion.text);
                    loadingIndicator.setVisibility(View.INVISIBLE);

                }
            }, 1000);
        }else {
            awaitingAnswer = false;
            // On the first call after startGame roundIndex becomes 1 and index 0 is shown; the
            // 42nd statement gives index 41 % 41 = 0, the first one again.
            ++roundIndex;
            questionCount++;
            currentQuestion = questions.get((roundIndex - 1) % questions.size());
            textA.setText("" + currentQuestion.text);
            textB.setText("" + currentQuestion.text);
        }
    }


    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode, final Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Request code 100 is the one openResult uses; the result screen answers through the
        // intent's data URI.
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    // With RESULT_OK the intent and its data must be present, since
                    // getData().toString() is called on them directly.
                    final String str = i.getData().toString();
                    // playagain builds a new question list and restarts with zeroed scores; exit
                    // closes this activity; any other reply is ignored.
                    if (str.equalsIgnoreCase("playagain")) {
                        generateQuestions();
                        startGame(null);
                    }
                    if (str.equalsIgnoreCase("exit")) {
                        reverseYesNoGame.this.finish();
                    }
                }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timer is cancelled only when it has been set.
        if (timer != null) {
            timer.cancel();
        }
        // Empties the list built by generateQuestions.
        questions.clear();
    }

    /**
     * onPause and onResume only forward to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void openTimes(final View v) {

        Application.getInstance().playClickSoundIfAudible();
        // Reveals the ln_times layout after the click sound.
        final LinearLayout lnk = (LinearLayout) this.findViewById(R.id.ln_times);
        lnk.setVisibility( View.VISIBLE);
    }
    public final void openResult(){
        final Intent intent = new Intent(this, resultActivity.class);
        // The result screen receives both final scores and the source tag math; request code 100
        // routes its reply to onActivityResult.
        intent.putExtra("from", "math");
        intent.putExtra("a_score", scoreA);
        intent.putExtra("b_score", scoreB);
        startActivityForResult(intent, 100);
    }
}
