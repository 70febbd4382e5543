/*
 * Runs a connect four screen for either two players or one player against the CPU. onCreate reads
 * the player count, colors the layout by mode, sizes a BoardView to the screen width and registers
 * a TurnListener that swaps the turn label and piece image as moves land; it then calls
 * restart(null), which needs turnText, turnImage and gameBoard assigned first. Game state sits in
 * static fields such as numberOfPlayers, firstLevel, useSearch and gameBoard, so it outlives a
 * single instance of this activity. Settings dialogs write the CPU level and play mode to shared
 * preferences, and onActivityResult restarts or closes the screen from a result screen's reply.
 */
package telrolix.ir.twoplayers.fourinarow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.canoe.ColorUtil;
import app.ui.LocalizedActivity;

import connectfour.BoardView;
import connectfour.SettingsClickListener;
import connectfour.SpriteAssets;
import connectfour.TurnListener;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;

import display.DisplayUtil;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.DialogBase;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class FourInARow extends LocalizedActivity {

    public static boolean useSearch = true;
    public static boolean redTurn = true;

    /**
     * Takes 1, 3 or 7 from the settings dialog. onCreate replaces the 7 with the stored level,
     * which is 3 until the dialog stores another.
     */
    public static int firstLevel=7;
    /**
     * 2 means two people take turns as red and yellow; any other value selects the one-player
     * labels (your turn against the CPU turn). Being static, the value outlives this activity:
     * onCreate only replaces it when the intent carries a "numberofplayer" extra, and setting_four
     * also changes it.
     */
    public static int numberOfPlayers = 2;
    public LinearLayout gameContainer;


    public TextView turnText;


    /**
     * In dp; DisplayUtil.dpToPx converts it and onCreate takes it off both sides of the screen
     * width.
     */
    public int boardMargin = 20;

    /**
     * Set to the newest instance in each onCreate.
     */
    public static Activity currentActivity;


    /**
     * Six rows of seven cells, every cell holding 1 or 2.
     */
    public static byte[][] board = new byte[][] {
            new byte[] { 2, 1, 2, 2, 2, 1, 1 },
            new byte[] { 2, 2, 1, 1, 2, 1, 1 },
            new byte[] { 2, 1, 1, 2 , 1, 2, 2 },
            new byte[] { 1, 1, 2, 2, 2, 1, 1 },
            new byte[] { 2, 1, 2, 1, 2, 1, 2 },
            new byte[] { 1, 2, 1, 2, 1, 2, 1 }
    };


    /**
     * Replaced with a new BoardView in each onCreate; restart and onBackPressed use whichever
     * instance was created last.
     */
    public static BoardView gameBoard;


    public LinearLayout gameLayout;

    /**
     * Set from getAssets in each onCreate.
     */
    public static AssetManager assets;

    public ImageView turnImage;


    /**
     * Cleared in onCreate so the first onResume after it writes the starting turn label; later
     * resumes leave the label as it is, keeping a mid-game label in place.
     */
    public static boolean turnShown=false;


    /**
     * A non-null view means the user tapped restart, so a confirmation dialog comes first. Null is
     * a programmatic restart from onCreate or a "playagain" result and skips the dialog. Both
     * paths reset the board, show red to move, set useSearch and clear BoardView.needsReset.
     */
    public void restart(View view)
    {
        if(view != null)
        {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            GravityEnum gravity = GravityEnum.START;
            builder.titleGravity = gravity;
            builder.buttonsGravity = gravity;
            builder.contentGravity = gravity;
            builder.title(R.string.areusure);
            builder.cancelable = false;
            builder.autoDismiss = false;
            builder.positiveText(R.string.yes);
            builder.negativeText(R.string.no);
            builder.titleColor(Color.parseColor("#000000"));
            builder.backgroundColor = Color.parseColor("#fbf7b8");
            builder.onPositiveCallback = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction action) {

                    System.gc();
                    // The null branch below repeats these same steps, so a change to the reset
                    // sequence has to be made in both places.
                    gameBoard.resetGame();
                    turnImage.setImageBitmap(SpriteAssets.redPiece);
                    // Two players see the red turn text; one player sees the your-turn text,
                    // matching the red piece image set just above.
                    if(numberOfPlayers==2)
                        turnText.setText(getResources().getString(R.string.redturn));
                    else
                        turnText.setText(getResources().getString(R.string.yourturn));
                    useSearch = true;
                    BoardView.needsReset = false;
                    dialog.dismiss();
                }
            };
            builder.onNegativeCallback = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction action) {
                    dialog.dismiss();
                }
            };
            ColorUtil.applyColor("#0e5232", builder);
        }
        else
        {
            System.gc();
            gameBoard.resetGame();
            turnImage.setImageBitmap(SpriteAssets.redPiece);
            if(numberOfPlayers==2)
                turnText.setText(getResources().getString(R.string.redturn));
            else
                turnText.setText(getResources().getString(R.string.yourturn));
            useSearch = true;
            BoardView.needsReset = false;
        }
    }
    /**
     * Shows the fir1 help string in a dialog that only its positive button can close, since cancel
     * and auto-dismiss are both off.
     */
    public void openhelp(View view)
    {
        String helpText = getString(R.string.fir1);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(FourInARow.this);
        GravityEnum gravity = GravityEnum.START;
        builder.titleGravity = gravity;
        builder.buttonsGravity = gravity;
        builder.contentGravity = gravity;
        builder.content(helpText);
        builder.cancelable = false;
        builder.autoDismiss = false;
        builder.positiveText(R.string.bashe);
        builder.titleColor(Color.parseColor("#000000"));
        builder.backgroundColor = Color.parseColor("#fbf7b8");
        builder.onPositiveCallback = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                dialog.dismiss();
            }
        };
        ColorUtil.applyColor("#000000", builder);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four_in_arow);
        Application.getInstance().incrementCounter();

        //Get number of players from starting activity and set corresponding view
        if(this.getIntent().hasExtra("numberofplayer"))
            numberOfPlayers = this.getIntent().getIntExtra("numberofplayer", 2);
        // The stored level applies from the first game on, not only after the dialog is opened.
        firstLevel = Application.getInstance().preferences.getInt("default_fir_level", 3);


        turnShown = false;


        (gameLayout = (LinearLayout) findViewById(R.id.gameLayout)).setVisibility(View.VISIBLE);

        //Setup UI
        ImageView settingsIcon = (ImageView) findViewById(R.id.ivsetting);
        Button btnrestart = (Button) findViewById(R.id.btnrestart);
        // A null transformation makes the button show its text as written, without a
        // transformation such as all caps.
        btnrestart.setTransformationMethod(null);
        LinearLayout titleBar = (LinearLayout) findViewById(R.id.lntitlebar);
        // Two-player mode gets the blue title bar and light blue board area and hides the settings
        // icon; one-player mode gets green colors and leaves the icon as the layout has it.
        if(numberOfPlayers==2)
        {
            titleBar.setBackgroundColor(Color.parseColor("#214177"));
            btnrestart.setBackgroundResource(R.drawable.button_four_back2);
            gameLayout.setBackgroundColor(Color.parseColor("#bbdde9"));
            settingsIcon.setVisibility(View.INVISIBLE);
            settingsIcon.setOnClickListener(new SettingsClickListener(this));
        }
        else
        {
            titleBar.setBackgroundColor(Color.parseColor("#0a6134"));
            btnrestart.setBackgroundResource(R.drawable.button_four_back1);
            gameLayout.setBackgroundColor(Color.parseColor("#b9d1c4"));
        }

        turnText = (TextView) findViewById(R.id.tv);
        if(numberOfPlayers==2)
            turnText.setText(getResources().getString(R.string.redturn));
        else
            turnText.setText(getResources().getString(R.string.yourturn));

        turnImage = (ImageView) findViewById(R.id.iv);
        assets = getAssets();
        turnImage.setImageBitmap(SpriteAssets.redPiece);
        currentActivity = this;

        //Set board size


        Point screenSize = DisplayUtil.getScreenSize(); //get screen size
        // margin is in pixels; for example 20 dp on a screen with 3 pixels per dp gives 60.
        int margin = DisplayUtil.dpToPx(boardMargin);
        int boardHeight = 800;
        int boardWidth = 800; //desired h/w ratio
        int resizedW = screenSize.x - margin * 2; //apply values
        // Multiplying before dividing keeps integer precision, and since both sizes are 800 the
        // board is square. With a 1080 px wide screen and a 60 px margin, resizedW is 1080 - 120 =
        // 960 and resizedH is 960 * 800 / 800 = 960.
        int resizedH = (resizedW * boardHeight) / boardWidth; //apply values
        gameContainer = (LinearLayout) findViewById(R.id.lnGame);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resizedH);
        // The 30 is raw pixels, unlike the dp board margin.
        lp.setMargins(0, 0, 0, 30);
        gameContainer.setLayoutParams(lp);
        gameBoard = new BoardView(this, boardWidth, boardHeight, this);
        gameContainer.addView(gameBoard); //add board view
        turnImage.setImageBitmap(SpriteAssets.redPiece);

        //Set board animation speed
        // dropSpeed is static, so this applies to every BoardView created afterwards.
        BoardView.dropSpeed = 70;

        //Set volume to 1/3 of media volume
        AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        int index = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer division rounds down: a maximum of 15 gives 5 and 16 also gives 5. Flag 0
        // changes the volume without showing the system volume UI. This runs on every onCreate,
        // replacing whatever media volume was set before.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, index / 3, 0);

        //when turn changes
        gameBoard.setOnPlayed(new TurnListener()
        {
            @Override
            public void onTurnChanged(final boolean byPlayer, final boolean yellowTurn) {
                // runOnUiThread makes the view updates run on the UI thread whichever thread
                // BoardView calls the listener from.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // After a tap the labels are left as they are until the piece lands. Then
                        // a true yellowTurn means yellow (or the CPU) moves next.
                        if(!byPlayer)
                        {
                            if (yellowTurn) //check which player's turn it is via second param
                            {
                                if (numberOfPlayers == 2)
                                    turnText.setText(getResources().getString(R.string.yellowturn));
                                else
                                    turnText.setText(getResources().getString(R.string.cputurn));
                                turnImage.setImageBitmap(SpriteAssets.yellowPiece);
                            } else {
                                if(numberOfPlayers==2)
                                    turnText.setText(getResources().getString(R.string.redturn));
                                else
                                    turnText.setText(getResources().getString(R.string.yourturn));
                                turnImage.setImageBitmap(SpriteAssets.redPiece);
                            }
                        }
                    }
                });
            }
        });

        // Keeps the display from sleeping while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must stay last: restart uses gameBoard, turnImage and turnText, which are all assigned
        // above.
        restart(null);
    }



    /**
     * Plays the click sound and shows gameLayout, which onCreate has already made visible.
     */
    public void startGame(View v)
    {

        Application.getInstance().playClickSoundIfAudible();
        gameLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBackPressed() {

        // While BoardView reports touching, leaving needs a yes in the dialog, which finishes only
        // this activity; otherwise ExitHelper.exitApp runs with no prompt.
        if(gameBoard.touching)
        {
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
                public void onClick(MaterialDialog dialog, DialogAction action) {
                    FourInARow.this.finish();
                    dialog.dismiss();
                }
            };
            builder.onNegativeCallback = new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction action) {
                    dialog.dismiss();
                }
            };
            ColorUtil.applyColor("#0e5232", builder);
        }
        else
        {
            ExitHelper.exitApp();
        }



    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 carries a result screen's reply in the intent data: "playagain" resets
        // the board without the confirmation dialog and "exit" closes this screen. Any other
        // request code or a non-OK result is ignored.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                String result=data.getData().toString();
                if(result.equalsIgnoreCase("playagain"))
                    restart(null);
                if(result.equalsIgnoreCase("exit"))
                {
                    finish();
                }
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs once per onCreate, because turnShown is cleared there and set here.
        if(!turnShown)
        {
            turnShown = true;
            if(numberOfPlayers==2)
                turnText.setText(getResources().getString(R.string.redturn));
            else
                turnText.setText(getResources().getString(R.string.yourturn));
        }

    }


    /**
     * Lets the user pick the CPU level: rd1, rd2 and rd3 stand for levels 1, 3 and 7, stored under
     * default_fir_level. Confirming saves the checked level and sets firstLevel; cancelling stores
     * nothing.
     */
    public void gamesetting(View view)
    {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(FourInARow.this);
        builder.cancelable = false;
        builder.backgroundColor = Color.parseColor("#9dd4bb");
        builder.customView(R.layout.materialdialog_setting_games, true);
        builder.positiveText(R.string.taeed);
        builder.titleColor(Color.parseColor("#000000"));
        builder.backgroundColor = Color.parseColor("#fbf7b8");
        MaterialDialog.Builder withNegative = builder.negativeText(R.string.laghv);
        withNegative.onPositiveCallback = new MaterialDialog.SingleButtonCallback()
        {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action)
            {
                RadioButton b1 = (RadioButton) dialog.findViewById(R.id.rd1);
                RadioButton b2 = (RadioButton) dialog.findViewById(R.id.rd2);
                RadioButton b3 = (RadioButton) dialog.findViewById(R.id.rd3);




                if(b1.isChecked())
                {
                    Application.getInstance().preferencesEditor.putInt("default_fir_level",1);
                    // apply writes the preference in the background, while firstLevel takes the
                    // new value at once.
                    Application.getInstance().preferencesEditor.apply();
                    firstLevel=1;
                }
                if(b2.isChecked())
                {
                    Application.getInstance().preferencesEditor.putInt("default_fir_level",3);
                    Application.getInstance().preferencesEditor.apply();
                    firstLevel=3;
                }
                if(b3.isChecked())
                {
                    Application.getInstance().preferencesEditor.putInt("default_fir_level",7);
                    Application.getInstance().preferencesEditor.apply();
                    firstLevel=7;
                }


            }
        };
        // cancelable is true on the builder shown here, so the dialog can be closed without
        // confirming and nothing is saved.
        withNegative.cancelable = true;
        DialogBase dialog = withNegative.show();

        // The custom views exist only once the dialog is shown, so the preselection comes after
        // show(). Reading the stored level here also resets firstLevel to it, default 3; a stored
        // 7 checks rd3, and a value other than 1, 3 or 7 leaves every button unchecked.
        firstLevel = Application.getInstance().preferences.getInt("default_fir_level", 3);

        RadioButton b1 = (RadioButton) dialog.findViewById(R.id.rd1);
        RadioButton b2 = (RadioButton) dialog.findViewById(R.id.rd2);
        RadioButton b3 = (RadioButton) dialog.findViewById(R.id.rd3);
        TextView tv = (TextView) dialog.findViewById(R.id.mtv);


        if(firstLevel==1)
            b1.setChecked(true);
        if(firstLevel==3)
            b2.setChecked(true);
        if(firstLevel==7)
            b3.setChecked(true);

    }

    /**
     * Lets the user pick the play mode: rd1 stores 1 (one player) and rd2 stores 2 under
     * default_fourinrow_mode, and numberOfPlayers is set to match.
     */
    public void setting_four(View view)
    {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(FourInARow.this);
        builder.cancelable = false;
        builder.backgroundColor = Color.parseColor("#9dd4bb");
        builder.customView(R.layout.materialdialog_fourinrow, true);
        builder.positiveText(R.string.taeed);
        MaterialDialog.Builder withNegative = builder.negativeText(R.string.laghv);
        withNegative.onPositiveCallback = new MaterialDialog.SingleButtonCallback()
        {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action)
            {
                RadioButton b1 = (RadioButton) dialog.findViewById(R.id.rd1);
                RadioButton b2 = (RadioButton) dialog.findViewById(R.id.rd2);
                if(b1.isChecked())
                {
                    Application.getInstance().preferencesEditor.putInt("default_fourinrow_mode", 1);
                    Application.getInstance().preferencesEditor.apply();
                    numberOfPlayers = 1;
                }
                if(b2.isChecked())
                {
                    Application.getInstance().preferencesEditor.putInt("default_fourinrow_mode",2);
                    Application.getInstance().preferencesEditor.apply();
                    numberOfPlayers = 2;
                }
                // Unqualified findViewById here is the activity's, so tv_help is looked up in the
                // game layout, not in the dialog.
                TextView tv = (TextView) findViewById(R.id.tv_help);
                if(numberOfPlayers==2)
                    tv.setText(getString(R.string.firtwoplayer));
                else
                    tv.setText(getString(R.string.fironeplayer));
            }
        };
        withNegative.cancelable = true;
        DialogBase dialog = withNegative.show();
        // numberOfPlayers takes the stored mode, default 2, as soon as the dialog appears, even if
        // the user then cancels.
        numberOfPlayers = Application.getInstance().preferences.getInt("default_fourinrow_mode", 2);

        RadioButton b1 = (RadioButton) dialog.findViewById(R.id.rd1);
        RadioButton b2 = (RadioButton) dialog.findViewById(R.id.rd2);
        if(numberOfPlayers==1)
            b1.setChecked(true);
        if(numberOfPlayers==2)
            b2.setChecked(true);
    }


}
