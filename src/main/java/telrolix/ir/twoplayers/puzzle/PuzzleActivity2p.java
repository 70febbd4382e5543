/*
 * Runs a two-player picture puzzle on one screen, split into two panels, and both panels use one
 * picture. The picture comes from the file path in the intent extra "path" when "img" is 0, and
 * otherwise from the asset "pc<img>.jpg". Each loader fits the picture to half the usable height
 * and shows it as a static image, and player two's copy is turned upside down. It can then build a
 * puzzle board over that image, either at once or after a 1000 ms delay. The flags busy1 and busy2
 * guard each panel from the start of a load until its start method, or a help timer, clears them.
 * The grid size and the shuffle order are kept in static fields that shuffle and the level clicks
 * reset before each board is built.
 */
package telrolix.ir.twoplayers.puzzle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.puzzle.view.BitmapLoader;
import app.puzzle.view.PuzzleBoard;
import app.puzzle.view.TwoPlayerPuzzleBoard;
import app.ui.LocalizedActivity;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Activity that holds both panels. Panel one uses PuzzleBoard and panel two uses
 * TwoPlayerPuzzleBoard, and both boards get this activity as their two constructor arguments.
 */
public class PuzzleActivity2p extends LocalizedActivity {

    /**
     * Set by the first back press when auto start is off. A Handler resets it after 2000 ms, so
     * only a second press inside that window leaves the screen.
     */
    public boolean backPressedOnce = false;
    /**
     * Set when a panel-one load begins. It is cleared by start1, by the help timers or by
     * pzlHelp11. While it is set, panel-one loads, level clicks and stretch toggles return early.
     * busy2 does the same for panel two.
     */
    public volatile boolean busy1=false;
    public volatile boolean busy2=false;

    public PuzzleBoard puzzleView1;
    public ImageView puzzleImage1;
    public TwoPlayerPuzzleBoard puzzleView2;
    public ImageView puzzleImage2;

    public ImageView resultImage2;
    public ImageView resultImage1;
    public TextView easyText ,mediumText,hardText,proText,resultText1,resultText2;
    public LinearLayout optionStartLayout,resultLayout,win1Layout,win2Layout,win3Layout;
    public ImageView helpImage1;
    public ImageView helpImage2;
    /**
     * Static, so its value carries over to later instances in the same process. Each load with
     * preview 0 or 3 sets it to true, and while it is true one back press is enough to leave.
     */
    public static boolean autoStartEnabled = true;
    /**
     * Chooses the asset "pc" + assetIndex + ".jpg"; for example, 3 opens pc3.jpg. Each asset load
     * copies it from imageIndex first.
     */
    public int assetIndex = 1;
    /**
     * Taken from the intent extra "img". A value of 0 selects the file at imagePath, and any other
     * value selects that asset number.
     */
    public int imageIndex = 0;
    /**
     * Filled from the display metrics in onCreate, and every loader reads these to size its panel
     * box.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * The loader first sets these to the box size, then overwrites them with the final bitmap size
     * minus one. createImageView1 and start1 then use them for layout. width2 and height2 do the
     * same for panel two.
     */
    public int width1;
    public int height1;
    public int width2;
    public int height2;
    public LinearLayout  puzzleParentLayout,toolbarBottomLayout;
    public LinearLayout panel1Layout;
    public LinearLayout panel2Layout;
    public boolean started=false;
    /**
     * exitgame sets this to true and chooseanother sets it to false, just before finish().
     * onCreate resets it to false.
     */
    public static boolean exitRequested=false;
    /**
     * Holds gridCols * gridRows random picks, where entry i lies in 0..(n-1-i). shuffle replaces
     * it with a new list on each call.
     */
    public static ArrayList<Integer> shuffleOrder;
    /**
     * Side lengths of the square grid: 4, 7, 10 or 14, depending on the chosen level.
     */
    public static int gridCols =4;
    public static int gridRows =4;

    /**
     * Mirrors the stretch checkbox. When true, a loader fills the whole box and ignores the
     * picture's aspect ratio.
     */
    public boolean stretched=false;
    public CheckBox stretchCheckBox;
    public String imagePath;
    public File imageFile1;
    public File imageFile2;


    public Bitmap bitmap1 = null;
    public Bitmap bitmap2 = null;
    public Drawable drawable1 = null;
    public Drawable drawable2 = null;

    /**
     * Each loader sets this, true for file loads and false for asset loads. The level clicks and
     * help buttons read it to pick which loader to call again.
     */
    public boolean fromFile=true;
    /**
     * Longest-side limit handed to BitmapLoader.loadScaledBitmap before the JPEG round trip.
     */
    public int maxImageSize = 500;
    /**
     * Reserved height in dp, removed from the screen height before it is halved. For example, with
     * a 1920 px screen at density 3.0, 104 dp is 312 px, so each box is (1920-312)/2 = 804 px
     * high.
     */
    public int paddingDp=104;

    /**
     * When autoStartEnabled is true, back leaves at once. Otherwise the first press only shows a
     * toast and arms backPressedOnce.
     */
    @Override
    public void onBackPressed() {
        // double press back button to exit

        if (autoStartEnabled){
            // Removes any boards from puzzleParentLayout before the press is passed on to the
            // dispatcher.
            if (puzzleView1 != null) {
                puzzleParentLayout.removeView(puzzleView1);
            }
            if (puzzleView2 != null) {
                puzzleParentLayout.removeView(puzzleView2);
            }
            // Passes the press to the back-press dispatcher for normal handling.
            getOnBackPressedDispatcher().onBackPressed();

        }else{
            if (backPressedOnce) {
                if (puzzleView1 != null) {
                    puzzleParentLayout.removeView(puzzleView1);
                }
                if (puzzleView2 != null) {
                    puzzleParentLayout.removeView(puzzleView2);
                }
                getOnBackPressedDispatcher().onBackPressed();
            } else {
                // This is the first press. Arm the flag, tell the user to press again, and post a
                // reset so a later single press asks again.
                backPressedOnce = true;
                Toast.makeText(this, getString(R.string.press_back_again), Toast.LENGTH_SHORT).show();

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loads the layout and reads the screen size. It wires the level, stretch and result
        // views, then starts loading panel one only. Panel two is loaded later by start.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_activity2p);

        Application.getInstance().incrementCounter();
        // The screen size is stored in static fields before any loader runs, because every loader
        // computes its box from it.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth= displaymetrics.widthPixels;

        easyText = (TextView) findViewById(R.id.tv_easy);
        mediumText = (TextView) findViewById(R.id.tv_medium);
        hardText = (TextView) findViewById(R.id.tv_hard);
        Button btnstart =(Button)findViewById(R.id.btnstart);
        btnstart.setTypeface(Application.getInstance().secondaryFont);

        resultLayout = (LinearLayout) findViewById(R.id.lnresult);
        optionStartLayout = (LinearLayout) findViewById(R.id.lnoptionstart);
        resultText1=(TextView) findViewById(R.id.tvres1);
        resultText2=(TextView) findViewById(R.id.tvres2);
        resultImage1=(ImageView)findViewById(R.id.ivres1);
        resultImage2=(ImageView)findViewById(R.id.ivres2);
        win2Layout = (LinearLayout) findViewById(R.id.lnwin2);
        win1Layout = (LinearLayout) findViewById(R.id.lnwin1);
        win3Layout = (LinearLayout) findViewById(R.id.lnwin3);
        // Each result box is 90% of the screen width; for example, 1080 px gives 972 px.
        win2Layout.getLayoutParams().width = screenWidth * 90 / 100;
        win1Layout.getLayoutParams().width = screenWidth * 90 / 100;
        win3Layout.getLayoutParams().width = screenWidth * 90 / 100;
        proText = (TextView) findViewById(R.id.tv_pro);
        easyText.setTypeface(Application.getInstance().secondaryFont);
        mediumText.setTypeface(Application.getInstance().secondaryFont);
        hardText.setTypeface(Application.getInstance().secondaryFont);
        proText.setTypeface(Application.getInstance().secondaryFont);


        helpImage1=(ImageView) findViewById(R.id.ivhelp);
        stretchCheckBox = (CheckBox) findViewById(R.id.chkstretch);
        stretchCheckBox.setTypeface(Application.getInstance().secondaryFont);
        // Reloads panel one with preview 3 when the stretch option changes. That shows the new fit
        // for 1000 ms, then rebuilds the board.
        stretchCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                stretched = isChecked;
                // While panel one is busy, the change is undone. The nested setChecked does not
                // run this listener again, because CompoundButton skips listener calls while it is
                // already dispatching one.
                if (busy1) {
                    stretched = !isChecked;
                    stretchCheckBox.setChecked(!isChecked);
                } else {
                    // Chooses the source by imageIndex rather than fromFile. loadPhoto1 reads the
                    // stretched field, while loadAsset1 receives it as an argument.
                    if (imageIndex == 0) {
                        loadPhoto1(imageFile1, 3);
                    } else {
                        loadAsset1(3, stretched);
                    }
                }
            }
        });

        helpImage2=(ImageView) findViewById(R.id.ivhelp2);
        easyText.setBackgroundColor(Color.parseColor("#ffffff"));

        toolbarBottomLayout=(LinearLayout) findViewById(R.id.ln_toolbarbottom);
        puzzleParentLayout=(LinearLayout) findViewById(R.id.ln_puzzle_parent);
        panel1Layout =(LinearLayout) findViewById(R.id.ln1);
        panel2Layout =(LinearLayout) findViewById(R.id.ln2);
        toolbarBottomLayout.setVisibility(View.INVISIBLE);
        // Easy level, a 4x4 grid of 16 pieces. A new shuffle is drawn and panel one is reloaded
        // with preview 1, so its board is rebuilt at once. Nothing happens while panel one is
        // busy.
        easyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (busy1) return;
                easyText.setBackgroundColor(Color.parseColor("#ffffff"));
                mediumText.setBackgroundColor(Color.parseColor("#ebc480"));
                proText.setBackgroundColor(Color.parseColor("#ebc480"));
                hardText.setBackgroundColor(Color.parseColor("#ebc480"));
                gridCols = 4;
                gridRows = 4;

                shuffle();
                if (fromFile) {
                    loadPhoto1(imageFile1,1);
                } else {
                    loadAsset1(1, stretched);
                }
            }
        });
        // Medium level, a 7x7 grid of 49 pieces, handled the same way as easy.
        mediumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(busy1) return;

                easyText.setBackgroundColor(Color.parseColor("#ebc480"));
                mediumText.setBackgroundColor(Color.parseColor("#ffffff"));
                hardText.setBackgroundColor(Color.parseColor("#ebc480"));
                proText.setBackgroundColor(Color.parseColor("#ebc480"));
                gridCols = 7;
                gridRows = 7;
                shuffle();
                if (fromFile) {
                    loadPhoto1(imageFile1,1);
                } else {
                    loadAsset1(1, stretched);
                }
            }
        });
        // Hard level, a 10x10 grid of 100 pieces.
        hardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(busy1) return;

                easyText.setBackgroundColor(Color.parseColor("#ebc480"));
                mediumText.setBackgroundColor(Color.parseColor("#ebc480"));
                proText.setBackgroundColor(Color.parseColor("#ebc480"));
                hardText.setBackgroundColor(Color.parseColor("#ffffff"));
                gridCols = 10;
                gridRows = 10;
                shuffle();
                if (fromFile) {
                    loadPhoto1(imageFile1,1);
                } else {
                    loadAsset1(1, stretched);
                }
            }
        });
        // Pro level, a 14x14 grid of 196 pieces.
        proText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(busy1) return;

                easyText.setBackgroundColor(Color.parseColor("#ebc480"));
                mediumText.setBackgroundColor(Color.parseColor("#ebc480"));
                hardText.setBackgroundColor(Color.parseColor("#ebc480"));
                proText.setBackgroundColor(Color.parseColor("#ffffff"));
                gridCols = 14;
                gridRows = 14;
                shuffle();
                if (fromFile) {
                    loadPhoto1(imageFile1,1);
                } else {
                    loadAsset1(1, stretched);
                }
            }
        });
        // Starts on easy with a fresh 16-entry order, so the first board built below has a grid
        // and an order ready.
        easyText.setBackgroundColor(Color.parseColor("#ffffff"));
        mediumText.setBackgroundColor(Color.parseColor("#ebc480"));
        proText.setBackgroundColor(Color.parseColor("#ebc480"));
        hardText.setBackgroundColor(Color.parseColor("#ebc480"));
        gridCols = 4;
        gridRows = 4;
        shuffle();


        Intent intent = getIntent();
        imageIndex = intent.getIntExtra("img",0);
        toolbarBottomLayout.setVisibility(View.VISIBLE);
        // Builds the File objects and loads panel one with preview 0. A null "path" makes new File
        // throw, and that exception, like any other from the load, is shown as a long toast.
        if (imageIndex==0) {
            imagePath = intent.getStringExtra("path");
            try {
                imageFile1 = new File(imagePath);
                imageFile2 = new File(imagePath);
                started=false;
                loadPhoto1(imageFile1,0);

            } catch (Exception e) {
                Toast.makeText(Application.appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }else{
            // Asset route. loadAsset1 catches its own exceptions, so no toast appears here.
            assetIndex = imageIndex;
            started=false;
            loadAsset1(0,stretched);
        }
        exitRequested=false;
        resultLayout.setVisibility(View.GONE);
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
     * preview 0 and 3 show the picture for 1000 ms before start1 builds the board. Code 1
     * builds the board at once, and code 2 only loads the picture. busy1 stays set until start1 or
     * the caller clears it, and any call made in the meantime returns without doing anything.
     */
    public final void loadPhoto1(File f,int preview){
        // Show the picture as a static image, then replace it with a puzzle board
        // using the same picture as background (right away for preview=1,
        // after a delay for preview=0 and preview=3)

        if(busy1) return;
        // Set before any work, so a second call during the load or the preview delay returns at
        // once.
        busy1=true;

        // The box is half of the height left after paddingDp, and the full screen width.
        height1=(screenHeight-(int)dpToPx(this, paddingDp))/2;
        width1=screenWidth;

        fromFile=true;
        BitmapLoader imageLoader = new BitmapLoader();
        Bitmap bitmapRaw = imageLoader.loadScaledBitmap(f.getAbsolutePath(), maxImageSize);
        //compress image as JPEG and decode it again
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Re-encodes the picture as JPEG at quality 70 and decodes it again. The raw bitmap is
        // recycled only after compress has read it.
        bitmapRaw.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
        bitmapRaw.recycle();
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        bitmap1 = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));

        //scale image to fit puzzle display box
        int wantedWidth;
        int wantedHeight;
        if (stretched) {
            wantedWidth = width1;
            wantedHeight = height1;
        } else {
            wantedWidth = width1;
            wantedHeight = (bitmap1.getHeight() * wantedWidth / bitmap1.getWidth()); // proportional
            if (wantedHeight > height1) {
                wantedHeight = height1;
                wantedWidth = (bitmap1.getWidth() * wantedHeight / bitmap1.getHeight()); // proportional
            }
        }

        // These reduced sizes become the bitmap, ImageView and board size, so all three agree.
        width1 = wantedWidth -1;
        height1 = wantedHeight -1;
        bitmap1 = Bitmap.createScaledBitmap(bitmap1, width1, height1, false);

        // Must come after the sizes are final, because createImageView1 builds its LayoutParams
        // from width1 and height1.
        createImageView1();
        drawable1 = new BitmapDrawable(getResources(), bitmap1);
        puzzleImage1.setVisibility(View.VISIBLE);
        puzzleImage1.setBackground(drawable1);
        // Preview 3 hides the current board and shows the picture. The following if/else does
        // nothing for 3, so only this timer calls start1.
        if (preview ==3)
        {
            //stretch mode
            autoStartEnabled=true;
            puzzleImage1.setVisibility(View.VISIBLE);
            if (puzzleView1 !=null) puzzleView1.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    start1(null);
                }
            }, 1000);

        }
        // Preview 2 matches neither branch and leaves busy1 set. The help methods clear it.
        if (preview ==0)
        {
            autoStartEnabled=true;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    start1(null);
                }
            }, 1000);
        }
        else if (preview==1)
        {
            start1(null);
        }

    }

    /**
     * Panel two's counterpart of loadPhoto1, with the same box and scaling steps. The picture is
     * turned 180 degrees before it is shown. Only preview 0 (start after 1000 ms) and preview 1
     * (start at once) build a board, and any other value leaves busy2 set.
     */
    public final void loadPhoto2(File f,int preview){

        if(busy2) return;
        busy2=true;

        height2=(screenHeight-(int)dpToPx(this, paddingDp))/2;
        width2=screenWidth;
        fromFile=true;
        BitmapLoader imageLoader = new BitmapLoader();
        Bitmap bitmapRaw = imageLoader.loadScaledBitmap(f.getAbsolutePath(), maxImageSize);
        //compress image as JPEG and decode it again
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmapRaw.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
        bitmapRaw.recycle();
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        bitmap2 = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));


        //scale image to fit puzzle display box
        int wantedWidth;
        int wantedHeight;
        if (stretched) {
            wantedWidth = width2;
            wantedHeight = height2;
        } else {
            wantedWidth = width2;
            wantedHeight = (bitmap2.getHeight() * wantedWidth / bitmap2.getWidth()); // proportional
            if (wantedHeight > height2) {
                wantedHeight = height2;
                wantedWidth = (bitmap2.getWidth() * wantedHeight / bitmap2.getHeight()); // proportional
            }
        }

        width2 = wantedWidth - 1;
        height2 = wantedHeight - 1;
        bitmap2 = Bitmap.createScaledBitmap(bitmap2, width2, height2, false);


        Matrix m = new Matrix();
        m.postRotate(-180);

        // A 180-degree turn keeps the bitmap's width and height, so width2 and height2 still match
        // it.
        bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), m, true);
        createImageView2();
        drawable2 = new BitmapDrawable(getResources(), bitmap2);

        puzzleImage2.setBackground(drawable2);
        if (preview ==0)
        {
            autoStartEnabled=true;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    start2(null);
                }
            }, 1000);
        }
        else if (preview==1)
        {
            start2(null);
        }

    }
    /**
     * For n = gridCols * gridRows, entry i is floor(random * (n - i)). For 4x4, the first entry
     * lies in 0..15 and the last is always 0, because Math.random is below 1.
     */
    public final void shuffle()
    {
        shuffleOrder=new ArrayList<>();
        shuffleOrder.clear();
        int pieceNumber =gridCols * gridRows;

        for(int i=0;i<pieceNumber;i++) {
            int position = (int) Math.floor(Math.random() * (pieceNumber - i));
            shuffleOrder.add(position);
        }
    }
    /**
     * Closes this screen with exitRequested set to false. exitgame does the same with it set to
     * true.
     */
    public void chooseanother(View v) {
        exitRequested=false;
        finish();
    }
    public void exitgame(View v) {
        exitRequested=true;
        finish();
    }
    /**
     * Returns to the option screen. It detaches both panels' views, recycles both bitmaps and
     * shows the level panel again.
     */
    public void tryagain(View v) {
        if (puzzleImage1 !=null) panel1Layout.removeView(puzzleImage1);
        if (puzzleImage2 !=null) panel2Layout.removeView(puzzleImage2);
        if (puzzleView2 !=null) panel2Layout.removeView(puzzleView2);
        if (puzzleView1 !=null) panel1Layout.removeView(puzzleView1);
        if (bitmap1!=null) bitmap1.recycle();
        if (bitmap2!=null) bitmap2.recycle();
        started=false;
        optionStartLayout.setVisibility(View.VISIBLE);
        helpImage2.setVisibility(View.GONE);
        helpImage1.setVisibility(View.VISIBLE);
        LinearLayout levelPanel = findViewById(R.id.lnlevel);
        levelPanel.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        // If either panel is still loading, it stops here without drawing a new order or starting
        // a new load.
        if(busy1) return;
        if(busy2) return;
        shuffle();

        // Reloads only panel one, with preview 0, so its board reappears after 1000 ms behind the
        // option layout.
        if (imageIndex==0) {

            try {
                imageFile1 = new File(imagePath);
                imageFile2 = new File(imagePath);
                loadPhoto1(imageFile1, 0);

            } catch (Exception e) {
                Toast.makeText(Application.appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        else {
            assetIndex = imageIndex;
            loadAsset1(0,stretched);

        }
    }
    /**
     * Begins a round. A click sound plays only for a real click, where v is not null. It expects
     * panel one's board and image to exist already, which an earlier start1 ensures.
     */
    public void start(View v) {
        if (v!=null) Application.getInstance().playClickSoundIfAudible();

        if(busy1) return;
        puzzleView1.setVisibility(View.GONE);
        puzzleImage1.setVisibility(View.GONE);
        optionStartLayout.setVisibility(View.GONE);
        // A new order is drawn before both loads, so the two boards built 1000 ms later are
        // created after the same shuffle.
        shuffle();
        helpImage1.setVisibility(View.VISIBLE);
        helpImage2.setVisibility(View.VISIBLE);
        LinearLayout levelPanel = findViewById(R.id.lnlevel);
        levelPanel.setVisibility(View.GONE);

        if (imageIndex==0) {

            try {
                imageFile1 = new File(imagePath);
                imageFile2 = new File(imagePath);
                started=true;
                loadPhoto1(imageFile1,0);
                loadPhoto2(imageFile1,0);

            } catch (Exception e) {
                Toast.makeText(Application.appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        else {
            assetIndex = imageIndex;
            started=true;
            loadAsset1(0,stretched);
            loadAsset2(0,stretched);


        }
    }
    /**
     * Replaces panel one's static image with a new PuzzleBoard sized width1 by height1, then
     * clears busy1. Any exception while the board is created is dropped. It must run after a
     * loader has set width1, height1 and drawable1.
     */
    public void start1(View v) {
        puzzleImage1.setVisibility(View.GONE);
        try {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width1, height1);
            if (puzzleView1 !=null) panel1Layout.removeView(puzzleView1);
            puzzleView1 = new PuzzleBoard(this,this);
            puzzleView1.setLayoutParams(layoutParams);
            panel1Layout.addView(puzzleView1);
        } catch (Exception e) {
        }
        puzzleView1.setBackgroundDrawable(drawable1);
        busy1=false;
    }
    /**
     * Panel two's version of start1. It uses TwoPlayerPuzzleBoard and also shows the second help
     * image.
     */
    public void start2(View v) {
        puzzleImage2.setVisibility(View.GONE);
        try {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width2, height2);
             if (puzzleView2 !=null) panel2Layout.removeView(puzzleView2);
            puzzleView2 = new TwoPlayerPuzzleBoard(this,this);
            puzzleView2.setLayoutParams(layoutParams);
            panel2Layout.addView(puzzleView2);
        } catch (Exception e) {
        }
        puzzleView2.setBackgroundDrawable(drawable2);
        helpImage2.setVisibility(View.VISIBLE);
        busy2=false;
    }
    /**
     * The close button goes through the same back handling, including the double-press rule.
     */
    public void pzlclose(View v) {
        onBackPressed();
    }
    /**
     * Reloads the picture with preview 2. That replaces only the ImageView and keeps the current
     * board, which is hidden for 1000 ms. The timer then shows the board again and clears busy1.
     */
    public void pzlHelp1(View v) {
        if(busy1) return;
        if (fromFile) {
            loadPhoto1(imageFile1,2);
        }
        else {
            loadAsset1(2,stretched);
        }
        puzzleView1.setVisibility(View.GONE);
        puzzleImage1.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                puzzleImage1.setVisibility(View.GONE);
                puzzleView1.setVisibility(View.VISIBLE);
                busy1=false;
            }
        }, 1000);
    }
    /**
     * Shows the existing picture for 100 ms without reloading it, then clears busy1 whether or not
     * it was set.
     */
    public void pzlHelp11(View v) {
        puzzleView1.setVisibility(View.GONE);
        puzzleImage1.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                puzzleImage1.setVisibility(View.GONE);
                puzzleView1.setVisibility(View.VISIBLE);
                busy1=false;
            }
        }, 100);
    }
    /**
     * Panel two's version of pzlHelp1, driven by busy2.
     */
    public void pzlHelp2(View v) {
        if(busy2) return;
        if (fromFile) {
            loadPhoto2(imageFile2,2);
        }
        else {
            loadAsset2(2,stretched);
        }
        puzzleView2.setVisibility(View.GONE);
        puzzleImage2.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                puzzleImage2.setVisibility(View.GONE);
                puzzleView2.setVisibility(View.VISIBLE);
                busy2=false;
            }
        }, 1000);
    }
    /**
     * Same flow as loadPhoto1, but the picture is read from assets, and preview has the same
     * meaning as there. The stretched parameter hides the field of the same name.
     */
    public final void loadAsset1(int preview,boolean stretched) {
        // Same guard and box as loadPhoto1. Because the stretched argument hides the field, the
        // stretch listener can pass the new value directly.
        if(busy1) return;
        busy1=true;

        height1=(screenHeight-(int)dpToPx(this, paddingDp))/2;
        width1=screenWidth;
        try {
            fromFile = false;
            // The stream is closed right after decoding. Any exception in this block, including a
            // missing asset, is caught and dropped at the end.
            InputStream asset = getAssets().open("pc" + assetIndex + ".jpg");
            Bitmap bitmapRaw = BitmapFactory.decodeStream(asset);
            asset.close();
            //compress image as JPEG and decode it again
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmapRaw.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
            bitmapRaw.recycle();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            bitmap1 = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));

            //scale image to fit puzzle display box
            int wantedWidth;
            int wantedHeight;
            // Starts with the full box, which is the stretched result. The non-stretched branch
            // then overwrites it with the proportional fit.
            wantedWidth = width1;
            wantedHeight = height1;
            if (!stretched) {
                wantedWidth = width1;
                wantedHeight = (bitmap1.getHeight() * wantedWidth / bitmap1.getWidth()); // proportional
                if (wantedHeight > height1) {
                    wantedHeight = height1;
                    wantedWidth = (bitmap1.getWidth() * wantedHeight / bitmap1.getHeight()); // proportional
                }
            }

            width1 = wantedWidth - 1;
            height1 = wantedHeight - 1;
            bitmap1 = Bitmap.createScaledBitmap(bitmap1, width1, height1, false);

            createImageView1();
            drawable1 = new BitmapDrawable(getResources(), bitmap1);

            puzzleImage1.setVisibility(View.VISIBLE);
            puzzleImage1.setBackground(drawable1);
            if (preview ==3)
            {
                //stretch mode
                autoStartEnabled=true;
                puzzleImage1.setVisibility(View.VISIBLE);
                if (puzzleView1 !=null) puzzleView1.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        start1(null);
                    }
                }, 1000);

            }
            if (preview ==0)
            {
                autoStartEnabled=true;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        start1(null);
                    }
                }, 1000);
            }
            else if (preview==1)
            {
                start1(null);
            }

        } catch (Exception e) {
        }
    }


    /**
     * Player two's counterpart of loadAsset1. It has no preview 3 branch, so that value only
     * loads and rotates the picture.
     */
    public final void loadAsset2(int preview,boolean stretched) {
        // Player two's loader. Like loadPhoto2, it flips the scaled picture 180 degrees before
        // showing it.
        if(busy2) return;
        busy2=true;

        height2=(screenHeight-(int)dpToPx(this, paddingDp))/2;
        width2=screenWidth;

        try {
            fromFile = false;
            InputStream asset = getAssets().open("pc" + assetIndex + ".jpg");
            Bitmap bitmapRaw = BitmapFactory.decodeStream(asset);
            asset.close();
            //compress image as JPEG and decode it again
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmapRaw.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
            bitmapRaw.recycle();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            bitmap2 = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));

            //scale image to fit puzzle display box
            int wantedWidth;
            int wantedHeight;
            if (! stretched) {
                wantedWidth = width2;
                wantedHeight = (bitmap2.getHeight() * wantedWidth / bitmap2.getWidth()); // proportional
                if (wantedHeight > height2) {
                    wantedHeight = height2;
                    wantedWidth = (bitmap2.getWidth() * wantedHeight / bitmap2.getHeight()); // proportional
                }
            }
            else {
                wantedWidth = width2;
                wantedHeight = height2;

            }

            width2 = wantedWidth - 1;
            height2 = wantedHeight - 1;
            bitmap2 = Bitmap.createScaledBitmap(bitmap2, width2, height2, false);


            Matrix m = new Matrix();
            m.postRotate(-180);

            bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), m, true);
            createImageView2();
            drawable2 = new BitmapDrawable(getResources(), bitmap2);

            // Made visible explicitly, because start2 hides this view and a help reload may
            // follow.
            puzzleImage2.setVisibility(View.VISIBLE);
            puzzleImage2.setBackground(drawable2);
            if (preview ==0)
            {
                autoStartEnabled=true;
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        start2(null);
                    }
                }, 1000);
            }
            else if (preview==1)
            {
                start2(null);
            }

        } catch (Exception e) {
        }
    }
    /**
     * Converts dp to pixels by multiplying by the display density; for example, 104 dp at density
     * 2.0 gives 208 px.
     */
    public float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return valueInDp * metrics.density;
    }
    /**
     * Swaps panel one's ImageView for a new one of the current width1 by height1. Only one image
     * view stays in the panel, and the board is left alone.
     */
    public final void createImageView1() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width1, height1);
        if (puzzleImage1 !=null) panel1Layout.removeView(puzzleImage1);
        puzzleImage1 = new ImageView(this);

        puzzleImage1.setLayoutParams(layoutParams);
        panel1Layout.addView(puzzleImage1);
    }
    /**
     * Same swap for panel two, sized width2 by height2.
     */
    public final void createImageView2() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width2, height2);
        if (puzzleImage2 !=null) panel2Layout.removeView(puzzleImage2);
        puzzleImage2 = new ImageView(this);
        puzzleImage2.setLayoutParams(layoutParams);

        panel2Layout.addView(puzzleImage2);
    }
}
