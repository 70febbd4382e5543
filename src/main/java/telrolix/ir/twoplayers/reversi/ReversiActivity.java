/*
 * Runs a Reversi game screen whose board, piece grid, scores and turn flags live in static fields,
 * so other classes such as the result screen read them through the class. onCreate takes the
 * player count from the launching intent and the level from preferences, colors the layout by
 * mode, sizes a square board area and adds a BoardView with a PlayedHandler. It ends with
 * Restart(null), which resets the game. Restart and the settings dialogs change the same static
 * state, and onActivityResult acts on the result screen's "playagain" or "exit" answer.
 */
package telrolix.ir.twoplayers.reversi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import reversi.board.BitmapAssets;
import reversi.board.BoardView;
import board.PlayedHandler;
import board.SettingClickListener;
import board.TurnTimer;

import com.afollestad.materialdialogs.DialogBase;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;

import model.Cell;

import app.ui.LocalizedActivity;

import app.canoe.ColorUtil;

/**
 * Static state outlives any one instance of this activity, which is why onCreate and resetGame
 * assign it again instead of relying on the initializers.
 */
public class ReversiActivity extends LocalizedActivity {
    /**
     * A value of 2 means two people share the device; any other value makes isaiplayer true. The
     * launching intent and setting_four can both change it.
     */
    public static int numberofplayer = 2;
    public static boolean isaiplayer;
    public static BoardView boardView;
    public static Activity mainActivity;
    public static boolean isCreate=false;
    public static Activity activity;
    public static volatile boolean boardReady=true;
    public static volatile boolean blackToMove=true;
    public static byte surfaceCount;
    /**
     * Used until a stored level replaces it in onCreate; the settings dialog only ever stores 500,
     * 1500 or 5000.
     */
    public static int Level=5000;
    public LinearLayout boardContainer;
    public ImageView turnImage;
    public static volatile boolean gameOver;

    public TextView tvblack;
    public TextView tvwhite;
    public CountDownTimer turnTimer;
    public static AssetManager assets;
    /**
     * Given in dp and turned into pixels with the display density in onCreate.
     */
    public int boardMargin=5;
    public static volatile boolean busy;
    public TextView tvturn;
    public LinearLayout gameLayout;

    /**
     * Written only by updateScores and shown by the result screen, so they must be current before
     * that screen opens.
     */
    public static byte blackscore;
    public static byte whitescore;

    /**
     * The initial grids share these three objects, so every empty square in boardCells starts as
     * the same emptyCell instance. resetGame replaces each square with its own Cell.
     */
    public static Cell emptyCell = new Cell((byte) 0, (byte) 0);
    public static Cell blackCell = new Cell((byte) 1, (byte) 0);
    public static Cell whiteCell = new Cell((byte) 2, (byte) 0);
    public static Cell[][] boardCells = {
            {emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell},
            {emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell},
            {emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell},
            {emptyCell, emptyCell, emptyCell, whiteCell, blackCell, emptyCell, emptyCell, emptyCell},
            {emptyCell, emptyCell, emptyCell, blackCell, whiteCell, emptyCell, emptyCell, emptyCell},
            {emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell},
            {emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell},
            {emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell}};
    // square weights: corners high, squares next to the corners negative
    public static byte[][] positionWeights = {
            {120, -20, 20, 5, 5, 20, -20, 120}, {-20, -40, -5, -5, -5, -5, -40, -20},
            {20, -5, 15, 3, 3, 15, -5, 20}, {5, -5, 3, 3, 3, 3, -5, 5}, {5, -5, 3, 3, 3, 3, -5, 5},
            {20, -5, 15, 3, 3, 15, -5, 20}, {-20, -40, -5, -5, -5, -5, -40, -20},
            {120, -20, 20, 5, 5, 20, -20, 120}};
    /**
     * Holds the same starting position as boardCells, built from the same shared cells.
     */
    public static Cell[][] boardBackup = {
            {emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell},
            {emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell},
            {emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell},
            {emptyCell, emptyCell, emptyCell, whiteCell, blackCell, emptyCell, emptyCell, emptyCell},
            {emptyCell, emptyCell, emptyCell, blackCell, whiteCell, emptyCell, emptyCell, emptyCell},
            {emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell},
            {emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell},
            {emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell, emptyCell}};

    /**
     * Plays the click sound and makes the game layout visible.
     */
    public void startGame(View view) {
        Application.getInstance().playClickSoundIfAudible();
        gameLayout.setVisibility(View.VISIBLE);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reversi);
        activity = this;
        surfaceCount = 0;
        Application.getInstance().incrementCounter();
        // Without the extra, the static value from an earlier launch or from setting_four stays in
        // force.
        if (getIntent().hasExtra("numberofplayer")) {
            numberofplayer = getIntent().getIntExtra("numberofplayer", 2);
        }
        // The computer's search size is the stored level, once one has been chosen.
        Level = Application.getInstance().preferences.getInt("default_reversi_level", Level);
        // Any count other than 2, for example 1, turns on the computer opponent.
        if(numberofplayer==2){
            isaiplayer=false;
        }else{
            isaiplayer=true;
        }
        // Cleared so that the first onResume after this create refreshes the turn label and
        // scores.
        isCreate=false;

        gameLayout=(LinearLayout) findViewById(R.id.gameLayoutt);
        gameLayout.setVisibility(View.VISIBLE);
        mainActivity=this;

        Button buttonrestart=(Button)findViewById(R.id.btnrestart);
        buttonrestart.setTransformationMethod(null);
        ImageView settingsIcon=(ImageView)findViewById(R.id.ivsetting);
        LinearLayout titlebar=(LinearLayout)findViewById(R.id.lntitlebar);
        // Two-player mode uses the blue title bar and back button, and one-player mode the green
        // ones.
        if(numberofplayer==2) {
            titlebar.setBackgroundColor(Color.parseColor("#214177"));
            buttonrestart.setBackgroundResource(R.drawable.button_reversi_back2);
            gameLayout.setBackgroundColor(Color.parseColor("#bbdde9"));
            settingsIcon.setVisibility(View.INVISIBLE);
            settingsIcon.setOnClickListener(new SettingClickListener(this));
        }else {
            titlebar.setBackgroundColor(Color.parseColor("#0a6134"));
            buttonrestart.setBackgroundResource(R.drawable.button_reversi_back1);
            gameLayout.setBackgroundColor(Color.parseColor("#b9d1c4"));
        }
        tvturn = (TextView) findViewById(R.id.tv);
        tvturn.setText(numberofplayer==2? getResources().getString(R.string.blackturn): getResources().getString(R.string.yourturn));
        tvblack = (TextView) findViewById(R.id.tvblack);
        tvwhite = (TextView) findViewById(R.id.tvwhite);
        turnImage = (ImageView) findViewById(R.id.iv);
        assets = getAssets();
        Display display = ((WindowManager)Application.appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // board height: screen width minus the margins on both sides
        int margin = (int) (boardMargin * Resources.getSystem().getDisplayMetrics().density);
        int widthandheightofboard = ((size.x-margin*2));
        // Multiplying by 1000 and then dividing by 1000 returns the same width, e.g. 1050 px stays
        // 1050 px.
        int newsize=((widthandheightofboard)*1000)/1000;
        boardContainer = (LinearLayout) findViewById(R.id.lnGames);
        // Full width and a height equal to the board size, which gives the board a square area; on
        // a 1080 px screen at density 3 the margin is 15 px and the area is 1050 by 1050.
        LinearLayout.LayoutParams parentImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, newsize);
        boardContainer.setLayoutParams(parentImageParams);
        boardView = new BoardView(this, 1000, 1000, activity);
        boardContainer.addView(boardView);
        // Plays on the board are reported through a PlayedHandler that holds this activity.
        boardView.setOnPlayed(new PlayedHandler(this));
        // blackToMove is static and may still hold the previous game's turn. Restart(null) below
        // sets it back to black anyway.
        if (blackToMove) {
            tvturn.setText(numberofplayer==2? getResources().getString(R.string.blackturn):getResources().getString(R.string.yourturn));
            turnImage.setImageBitmap(BitmapAssets.whiteToBlack11);
        } else {
            tvturn.setText(numberofplayer==2? getResources().getString(R.string.whiteturn):getResources().getString(R.string.cputurn));
            turnImage.setImageBitmap(BitmapAssets.blackToWhite11);
        }
        updateScores();
        // A null view skips the confirmation dialog and resets at once.
        Restart(null);
    }

    /**
     * Cancels any running timer before starting a new one, so only one TurnTimer ticks per screen.
     */
    public static void restartTimer(ReversiActivity screen) {
        if (screen.turnTimer != null) {
            screen.turnTimer.cancel();
        }
        // 45*60*1000 gives 2,700,000 ms, or 45 minutes, with a tick every 500 ms.
        screen.turnTimer = new TurnTimer(screen,45*60*1000, 500).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled here so the timer's callbacks stop once the screen is destroyed.
        if (turnTimer != null) {
            turnTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only on the first resume after onCreate; resuming from the background leaves the
        // labels as they are.
        if (!isCreate) {
            isCreate = true;
            tvturn.setText(numberofplayer==2 ? getResources().getString(R.string.blackturn) : getResources().getString(R.string.yourturn));
            updateScores();

        }
    }
    /**
     * A call from a button (non-null view) asks for confirmation first, and only the positive
     * answer calls resetGame.
     */
    public void Restart(View view) {
        if(view!=null){
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                    .titleGravity(GravityEnum.START)
                    .contentGravity(GravityEnum.START)
                    .buttonsGravity(GravityEnum.START)
                    .content(R.string.areusure)
                    .cancelable(false)
                    .autoDismiss(false)
                    .positiveText(R.string.yes)
                    .negativeText(R.string.no)
                    .titleColor(Color.parseColor("#000000"))
                    .backgroundColor(Color.parseColor("#fbf7b8"))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override public void onClick(MaterialDialog dialog, DialogAction which) {
                            resetGame();
                            dialog.dismiss();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });
            // The builder is passed to ColorUtil.applyColor together with the dialog color.
            ColorUtil.applyColor("#0e5232", builder);
        }else{
            resetGame();
        }


    }

    /**
     * Resets the board view, cancels the timer, clears the static flags so black moves first, then
     * rebuilds the grid and refreshes the turn image, label and scores.
     */
    public final void resetGame() {
        System.gc();
        boardView.setupGame();
        if (turnTimer != null) {
            turnTimer.cancel();
        }
        gameOver = false;
        busy = false;
        boardReady = true;
        blackToMove = true;
        // Each square gets its own new Cell, so after a reset no two squares share an object.
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                boardCells[x][y]=new Cell((byte)0,(byte)0);
            }
        }
        // The same four starting pieces as the boardCells initializer.
        boardCells[3][3]=new Cell((byte)2,(byte)0);
        boardCells[4][4]=new Cell((byte)2,(byte)0);
        boardCells[3][4]=new Cell((byte)1,(byte)0);
        boardCells[4][3]=new Cell((byte)1,(byte)0);
        turnImage.setImageBitmap(BitmapAssets.whiteToBlack11);
        tvturn.setText(numberofplayer==2? getResources().getString(R.string.blackturn):getResources().getString(R.string.yourturn));
        if (turnTimer != null) {
            turnTimer.cancel();
        }
        // Recomputed because setting_four may have changed numberofplayer since the last game.
        isaiplayer=(numberofplayer!=2);
        updateScores();
    }
    public void create(View view) {

    }

    /**
     * Recounts both colors from boardCells and writes the score labels. There are at most 64
     * pieces, so the byte counters cannot overflow.
     */
    public final void updateScores() {
        blackscore = 0;
        whitescore = 0;
        for (byte x = 0; x < 8; x++) {
            for (byte y = 0; y < 8; y++) {
                if (boardCells[x][y].owner== 1) {
                    blackscore++;
                }

                if (boardCells[x][y].owner == 2) {
                    whitescore++;
                }
            }
        }
        // The labels read as black and white in two-player mode and as you and the computer
        // otherwise; the starting position gives 2 and 2.
        if(numberofplayer==2) {
            tvblack.setText(getResources().getString(R.string.black_score) + ": " + blackscore);
            tvwhite.setText(getResources().getString(R.string.white_score) + ":" + whitescore);
        }else{
            tvblack.setText(getResources().getString(R.string.your_score) + ": " + blackscore);
            tvwhite.setText(getResources().getString(R.string.cpu_score) + ":" + whitescore);
        }
    }

    /**
     * Shows the help dialog with a custom layout and a single confirm button.
     */
    public void openhelp(View view) {
                    new MaterialDialog.Builder(this)
                        .cancelable(false)
                        .titleColor(Color.parseColor("#000000"))
                        .backgroundColor(Color.parseColor("#fbf7b8"))
                        .customView(R.layout.materialdialoghelpotello, true)
                        .positiveText(R.string.bashe)
                        .contentColor(Color.parseColor("#000000"))
                        .cancelable(true)
                        .show();
    }
    /**
     * Lets the player choose one-player or two-player mode; the choice is stored under
     * default_otello_mode and applied to the static fields on confirm.
     */
    public void setting_four(View view) {
                   DialogBase m=  new MaterialDialog.Builder(this)
                            .cancelable(false)
                            .backgroundColor(Color.parseColor("#9dd4bb"))
                            .customView(R.layout.materialdialog_fourinrow, true)
                            .positiveText(R.string.taeed)
                            .negativeText(R.string.laghv)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction dialogAction) {
                                    RadioButton rd1 = (RadioButton) dialog.findViewById(R.id.rd1);
                                    RadioButton rd2 = (RadioButton) dialog.findViewById(R.id.rd2);
                                    // rd1 selects one player with the computer and rd2 selects two
                                    // players; each choice saves the mode and sets numberofplayer
                                    // and isaiplayer.
                                    if (rd1.isChecked()) {
                                        Application.getInstance().preferencesEditor.putInt ("default_otello_mode", 1);
                                        Application.getInstance().preferencesEditor.apply();
                                        numberofplayer = 1;
                                        isaiplayer=true;
                                    }
                                    if (rd2.isChecked()) {
                                        Application.getInstance().preferencesEditor.putInt ("default_otello_mode", 2);
                                        Application.getInstance().preferencesEditor.apply();
                                        numberofplayer = 2;
                                        isaiplayer=false;
                                    }
                                    TextView tv_help = (TextView) findViewById(R.id.tv_help);
                                    tv_help.setText(numberofplayer==2? getString(R.string.firtwoplayer): getString(R.string.fironeplayer));

                                }
                            })
                            .cancelable(true)
                            .show();
        // Runs as soon as the dialog is shown, so numberofplayer takes the stored mode (2 if none)
        // before the user confirms.
        numberofplayer = Application.getInstance().preferences.getInt ("default_otello_mode", 2);
        TextView tv_help = (TextView) findViewById(R.id.tv_help);
        tv_help.setText(numberofplayer==2? getString(R.string.firtwoplayer): getString(R.string.fironeplayer));
        RadioButton rd1 = (RadioButton) m.findViewById(R.id.rd1);
        RadioButton rd2 = (RadioButton) m.findViewById(R.id.rd2);
        // The radio matching the stored mode is pre-checked; a stored value other than 1 or 2
        // leaves both unchecked.
        if (numberofplayer == 1) {
            rd1.setChecked(true);
        }
        if (numberofplayer == 2) {
            rd2.setChecked(true);
        }

    }
    /**
     * Lets the player pick one of three levels, stores it under default_reversi_level and applies
     * it to Level on confirm.
     */
    public void gamesetting(View view){
         DialogBase m = new MaterialDialog.Builder(this)
            .cancelable(false)
                .backgroundColor(Color.parseColor("#9dd4bb"))
            .customView(R.layout.materialdialog_setting_games, true)
            .positiveText(R.string.taeed)
                 .titleColor(Color.parseColor("#000000"))
                 .backgroundColor(Color.parseColor("#fbf7b8"))
            .negativeText(R.string.laghv)
            .onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override public void onClick(MaterialDialog dialog, DialogAction which) {
                    RadioButton rd1 = (RadioButton) dialog.findViewById(R.id.rd1);
                    RadioButton rd2 = (RadioButton) dialog.findViewById(R.id.rd2);
                    RadioButton rd3 = (RadioButton) dialog.findViewById(R.id.rd3);
                    if (rd1.isChecked()) {
                        // The three choices map to 500, 1500 and 5000.
                        Application.getInstance().preferencesEditor.putInt ("default_reversi_level", 50 * 10);
                        Application.getInstance().preferencesEditor.apply();
                        Level = 50 * 10;
                    }
                    if (rd2.isChecked()) {
                        Application.getInstance().preferencesEditor.putInt ("default_reversi_level", 50 * 30);
                        Application.getInstance().preferencesEditor.apply();
                        Level = 50 * 30;

                    }
                    if (rd3.isChecked()) {
                        Application.getInstance().preferencesEditor.putInt ("default_reversi_level", 50 * 100);
                        Application.getInstance().preferencesEditor.apply();
                        Level = 50 * 100;
                    }
                }
            })
            .cancelable(true)
            .show();
                // Level is overwritten from preferences as soon as the dialog opens, falling back
                // to 1500 when nothing is stored.
                Level = Application.getInstance().preferences.getInt ("default_reversi_level",50 * 30);
                RadioButton rd1 = (RadioButton) m.findViewById(R.id.rd1);
                RadioButton rd2 = (RadioButton) m.findViewById(R.id.rd2);
                RadioButton rd3 = (RadioButton) m.findViewById(R.id.rd3);
        TextView tw = (TextView) m.findViewById(R.id.mtv);
        // Only the three stored values pre-check a radio; any other Level leaves all three
        // unchecked.
        if (Level == 50 * 10) {
            rd1.setChecked(true);
        }
        if (Level == 50 * 30) {
            rd2.setChecked(true);
        }
        if (Level == 50 * 100) {
            rd3.setChecked(true);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (100):
                if (resultCode == Activity.RESULT_OK) {
                    Uri result = data.getData();
                    // Play again calls Restart(null), so the new game starts without a
                    // confirmation dialog.
                    if (result.toString().equalsIgnoreCase("playagain")) {
                        Restart(null);
                    }
                    if (result.toString().equalsIgnoreCase("exit")) {
                        finish();
                    }
                }
            break;
        }

    }

    @Override
    public void onBackPressed() {
        // Once the board has been touched, leaving needs confirmation and only "yes" finishes the
        // activity; otherwise back works as usual.
        if (boardView.touched) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                    .content(R.string.gameisnotfinished)
                    .cancelable(false)
                    .autoDismiss(false)
                    .positiveText(R.string.yes)
                    .negativeText(R.string.no)
                    .titleColor(Color.parseColor("#000000"))
                    .backgroundColor(Color.parseColor("#fbf7b8"))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            finish();
                            dialog.dismiss();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    });
            ColorUtil.applyColor("#0e5232", builder);
        } else {
            super.onBackPressed();
        }
    }



}
