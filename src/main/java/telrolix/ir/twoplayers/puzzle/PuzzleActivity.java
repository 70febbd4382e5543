/*
 * Runs a single-player picture puzzle screen. It loads a bundled asset image or an image file,
 * scales it to fit the space left on screen, and places a SinglePlayerPuzzleBoard of that size at
 * one of four grid sizes. Level buttons, the reset confirmation and the help button all reload the
 * image through loadAssetImage or loadFileImage, which size the board and then call start1 to
 * rebuild it. A busy flag blocks further clicks from the moment a load starts until start1 or the
 * help timer clears it. Saving writes the level, the image source, a timestamp and the board's
 * tile bounds as JSON into one of four preference slots; when all four are taken, a load panel
 * lets the user delete one, and the save then runs again.
 */
package telrolix.ir.twoplayers.puzzle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ui.LocalizedActivity;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.puzzle.view.BitmapLoader;
import app.puzzle.view.SinglePlayerPuzzleBoard;

import com.google.gson.JsonIOException;

/**
 * Several fields are static, so their values belong to the class and stay set across instances of
 * this screen.
 */
public class PuzzleActivity extends LocalizedActivity {
    /**
     * Holds the image after it has been JPEG re-encoded and scaled to exactly boardWidth by
     * boardHeight; boardDrawable wraps it for both the preview and the board background.
     */
    public Bitmap scaledBitmap = null;
    public Drawable boardDrawable = null;
    /**
     * Asset number used to build the name "pc<n>.jpg"; it stays 0 for file images, and save stores
     * it so the load panel can tell asset slots (above 0) from file slots.
     */
    public int currentImage = 0;
    public File imageFile;
    public SinglePlayerPuzzleBoard board;
    public ImageView previewImage;
    public static PuzzleActivity instance;

    /**
     * True while the board counts as a new game; a false value makes level clicks go through the
     * reset panel and makes back need a double press. It is set on each initial load from whether
     * savedSlot is 0.
     */
    public static boolean newGame = true;
    /**
     * Difficulty 1 to 4, paired with the grid sizes 4, 7, 10 and 14 tiles per side.
     */
    public static int difficulty = 1;
    /**
     * Preference slot 1 to 4 that this game is bound to, or 0 when none; once non-zero, save
     * writes into this slot without searching.
     */
    public static int savedSlot;
    public TextView levelEasy, levelMedium, levelHard, levelPro;
    public RelativeLayout loadPanel;
    public RelativeLayout slotPanel1, slotPanel2, slotPanel3, slotPanel4;
    public LinearLayout puzzleParent;
    public ImageView deleteSlot1, deleteSlot2, deleteSlot3, deleteSlot4;
    public LinearLayout deletePanel;
    public LinearLayout levelPanel;
    public LinearLayout autoSaveNotice;
    public LinearLayout toolbar, toolbarSave;
    /**
     * Pixel size of the board and the preview, first set to the free screen area and then reduced
     * to the image's aspect ratio minus one pixel.
     */
    public int boardWidth, boardHeight;
    /**
     * Vertical space kept free for the toolbars, in dp; it is converted to pixels with the display
     * density before being taken from screenHeight.
     */
    public int reservedDp = 150;
    public ImageView closeLoadButton;
    public ImageView slotImage1, slotImage2, slotImage3, slotImage4;
    public LinearLayout resetPanel;

    /**
     * gridColumns and gridRows are always assigned together and with equal values, so the board is
     * always square in tiles.
     */
    public static int gridColumns = 4;
    public static int gridRows = 4;
    /**
     * Holds gridColumns * gridRows entries, where entry i is an index below (total - i);
     * shufflePieces rebuilds it on each level change.
     */
    public static ArrayList<Integer> tilePermutation;
    public static int screenWidth, screenHeight;
    public boolean backPressedOnce = false;
    public static boolean restoring;
    /**
     * Passed with the file path to BitmapLoader.loadScaledBitmap; loadFileImage raises it from 500
     * to 2000 when highQuality is set.
     */
    public int maxDecodeSize = 500;
    public int intentImage = 0;
    /**
     * Chooses whether a reload goes through loadFileImage or loadAssetImage; each of those methods
     * sets it, so it follows the image loaded last.
     */
    public boolean fromFile = true;
    public String imagePath = "";
    /**
     * Slot number chosen by confirmDelete and read by delyes; values outside 1 to 4 make delyes
     * clear nothing.
     */
    public int deleteSlotIndex = 0;
    /**
     * Preference key prefixes such as "array2", filled only when the load panel lists an existing
     * slot, and used by delyes to clear that slot's EXIST flag.
     */
    public String slotKey1 = "", slotKey2 = "", slotKey3 = "", slotKey4 = "";
    public boolean hintsEnabled = true;
    /**
     * Picks JPEG quality 80 instead of 70 for the re-encoding step and the larger decode limit for
     * file images; onCreate sets it to true.
     */
    public boolean highQuality = false;
    public boolean saveEnabled = false;
    /** Set once a board shows "welldone", so the toast comes once per board. */
    public static boolean puzzleSolved;
    public static boolean swapInProgress;
    /**
     * Level picked while a game was in progress, kept until the user confirms the reset in
     * resetyes.
     */
    public int pendingLevel;

    // Click debounce
    public volatile boolean busy = false;

    /**
     * Records which slot the delete icon belonged to and shows the confirmation panel; delyes or
     * delno then acts on that choice.
     */
    public final void confirmDelete(int slot) {
        Application.getInstance().playClickSoundIfAudible();
        deleteSlotIndex = slot;
        deletePanel.setVisibility(View.VISIBLE);
    }

    /**
     * Fills tilePermutation with one random index per tile, where each index is drawn from a range
     * one smaller than the one before. For a 4 by 4 grid there are 16 entries: the first is in
     * 0..15, the second in 0..14, and the last is always 0.
     */
    public final void shufflePieces() {
        tilePermutation = new ArrayList<>();
        tilePermutation.clear();
        int totalPieces = gridColumns * gridRows;
        for (int i = 0; i < totalPieces; i++) {
            // Math.random() is below 1, so the floor lies in 0 to (totalPieces - i - 1); with 16
            // pieces and i = 15 the range holds only 0.
            int index = (int) Math.floor(Math.random() * (totalPieces - i));
            tilePermutation.add(index);
        }
    }

    /**
     * Back closes the topmost panel first, in the order delete, load, reset; only with no panel
     * open does it leave the screen, and during a game it needs two presses.
     */
    @Override
    public void onBackPressed() {
        if (deletePanel.getVisibility() == View.VISIBLE) {
            deletePanel.setVisibility(View.GONE);
            return;
        }
        // The delete panel returns early above, so a single back press closes only one panel even
        // when several are visible.
        if (loadPanel.getVisibility() == View.VISIBLE) {
            loadPanel.setVisibility(View.GONE);
        } else if (resetPanel.getVisibility() == View.VISIBLE) {
            resetPanel.setVisibility(View.GONE);
        } else if (!newGame) {
            if (backPressedOnce) {
                // The board is detached from puzzleParent before the back dispatcher is called.
                if (board != null)
                    puzzleParent.removeView(board);
                getOnBackPressedDispatcher().onBackPressed();
            } else {
                backPressedOnce = true;
                Toast.makeText(this, getString(R.string.press_back_again), Toast.LENGTH_SHORT).show();
                // Clears the flag after 2000 ms, so a press after that counts as a first press
                // again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        } else {
            // A new game leaves on the first press, after detaching the board the same way as the
            // double-press path.
            if (board != null)
                puzzleParent.removeView(board);
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    // ─── Lifecycle ────────────────────────────────────────────────────────
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the screen, sizes its views from the display metrics, wires the four level
        // buttons, sets the default easy level, and then loads either an asset image or a file
        // image, binding to a save slot when the intent carries "fromload".
        super.onCreate(savedInstanceState);
        Application.getInstance().incrementCounter();

        intentImage = getIntent().getIntExtra("img", 0);
        if (intentImage == 9)
            finish();
        // screenWidth and screenHeight are read before any sizing, because every layout size below
        // and both image loaders derive from them.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        setContentView(R.layout.activity_puzzle);
        saveEnabled = false;
        instance = this;
        TextView resetText = findViewById(R.id.tvreset);
        // Text size is 6 percent of screen width in pixels, so on a 1080-pixel-wide screen it is 6
        // * 1080 / 100 = 64 px after integer division.
        resetText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (6 * screenWidth) / 100);
        resetText.setTypeface(Application.getInstance().secondaryFont);
        ((Button)findViewById(R.id.btnsave)).setTypeface(Application.getInstance().secondaryFont);
        ImageView placeholder = findViewById(R.id.ivv);

        levelEasy = findViewById(R.id.tv_easy);
        levelMedium = findViewById(R.id.tv_medium);
        levelHard = findViewById(R.id.tv_hard);
        levelPro = findViewById(R.id.tv_pro);

        levelMedium.setTypeface(Application.getInstance().secondaryFont);
        levelEasy.setTypeface(Application.getInstance().secondaryFont);
        levelHard.setTypeface(Application.getInstance().secondaryFont);
        levelPro.setTypeface(Application.getInstance().secondaryFont);

        levelEasy.setBackgroundColor(Color.parseColor("#ffffff"));

        toolbar = findViewById(R.id.ln_toolbar);
        toolbarSave = findViewById(R.id.ln_toolbarsave);

        loadPanel = findViewById(R.id.rlload);
        loadPanel.setVisibility(View.GONE);
        slotPanel1 = findViewById(R.id.rlload1);
        deleteSlot1 = findViewById(R.id.ivdel1);
        slotPanel2 = findViewById(R.id.rlload2);
        deleteSlot2 = findViewById(R.id.ivdel2);
        slotPanel3 = findViewById(R.id.rlload3);
        deleteSlot3 = findViewById(R.id.ivdel3);
        slotPanel4 = findViewById(R.id.rlload4);
        deleteSlot4 = findViewById(R.id.ivdel4);

        closeLoadButton = findViewById(R.id.ivcloseload);
        slotImage1 = findViewById(R.id.ivload1);
        slotImage2 = findViewById(R.id.ivload2);
        slotImage3 = findViewById(R.id.ivload3);
        slotImage4 = findViewById(R.id.ivload4);

        // Slot tiles are 30 percent and delete icons 15 percent of screen width, both square; at
        // 1080 px wide that is 324 px and 162 px.
        slotPanel1.getLayoutParams().width = (30 * screenWidth) / 100;
        slotPanel1.getLayoutParams().height = (30 * screenWidth) / 100;
        deleteSlot1.getLayoutParams().width = (15 * screenWidth) / 100;
        deleteSlot1.getLayoutParams().height = (15 * screenWidth) / 100;

        slotPanel2.getLayoutParams().width = (30 * screenWidth) / 100;
        slotPanel2.getLayoutParams().height = (30 * screenWidth) / 100;
        deleteSlot2.getLayoutParams().width = (15 * screenWidth) / 100;
        deleteSlot2.getLayoutParams().height = (15 * screenWidth) / 100;

        slotPanel3.getLayoutParams().width = (30 * screenWidth) / 100;
        slotPanel3.getLayoutParams().height = (30 * screenWidth) / 100;
        deleteSlot3.getLayoutParams().width = (15 * screenWidth) / 100;
        deleteSlot3.getLayoutParams().height = (15 * screenWidth) / 100;

        slotPanel4.getLayoutParams().width = (30 * screenWidth) / 100;
        slotPanel4.getLayoutParams().height = (30 * screenWidth) / 100;
        deleteSlot4.getLayoutParams().width = (15 * screenWidth) / 100;
        deleteSlot4.getLayoutParams().height = (15 * screenWidth) / 100;

        closeLoadButton.getLayoutParams().width = (30 * screenWidth) / 100;
        closeLoadButton.getLayoutParams().height = (15 * screenWidth) / 100;

        levelPanel = findViewById(R.id.lnlevel);
        deletePanel = findViewById(R.id.lndelete);
        autoSaveNotice = findViewById(R.id.lnnotifyautosave);

        deletePanel.setVisibility(View.GONE);
        autoSaveNotice.setVisibility(View.GONE);
        levelPanel.setVisibility(View.VISIBLE);

        resetPanel = findViewById(R.id.lnreset);
        resetPanel.setVisibility(View.GONE);

        puzzleParent = findViewById(R.id.ln_puzzle_parent);
        toolbar.setVisibility(View.VISIBLE);
        toolbarSave.setVisibility(View.VISIBLE);

        highQuality = true;

        // Each level handler checks, in order: the load panel is closed, no game is in progress
        // (otherwise selectLevel opens the reset panel), the level actually changes, and no load
        // is running. Only then does it recolor the buttons, set the grid, reshuffle and reload
        // with preview mode 1, which rebuilds the board at once.
        levelEasy.setOnClickListener(view -> {
            if(loadPanel.getVisibility()==View.VISIBLE)
                return;
            if (selectLevel(this, 1)) return;
            if (difficulty == 1)
                return;
            // busy is cleared again by start1 at the end of the reload.
            if (busy) return;
            busy = true;
            levelEasy.setBackgroundColor(Color.parseColor("#ffffff"));
            levelMedium.setBackgroundColor(Color.parseColor("#ebc480"));
            levelPro.setBackgroundColor(Color.parseColor("#ebc480"));
            levelHard.setBackgroundColor(Color.parseColor("#ebc480"));
            // The easy level uses a 4 by 4 grid, giving 16 tiles.
            gridColumns = 4;
            gridRows = 4;
            shufflePieces();
            difficulty = 1;

            if (fromFile) {
                loadFileImage(imageFile, 1);
            } else{
                loadAssetImage(1);
            }
        });

        levelMedium.setOnClickListener(view -> {
            if(loadPanel.getVisibility()==View.VISIBLE)
                return;
            if (selectLevel(this, 2)) return;
            if (difficulty == 2)
                return;
            if (busy) return;
            busy = true;
            levelEasy.setBackgroundColor(Color.parseColor("#ebc480"));
            levelMedium.setBackgroundColor(Color.parseColor("#ffffff"));
            levelHard.setBackgroundColor(Color.parseColor("#ebc480"));
            levelPro.setBackgroundColor(Color.parseColor("#ebc480"));
            // The medium level uses a 7 by 7 grid, giving 49 tiles.
            gridColumns = 7;
            gridRows = 7;
            difficulty = 2;
            shufflePieces();

            if (fromFile) {
                loadFileImage(imageFile, 1);
            } else {
                loadAssetImage(1);
            }
        });

        levelHard.setOnClickListener(view -> {
            if(loadPanel.getVisibility()==View.VISIBLE)
                return;
            if (selectLevel(this, 3)) return;
            if (difficulty == 3)
                return;
            if (busy) return;
            busy = true;
            levelEasy.setBackgroundColor(Color.parseColor("#ebc480"));
            levelMedium.setBackgroundColor(Color.parseColor("#ebc480"));
            levelPro.setBackgroundColor(Color.parseColor("#ebc480"));
            levelHard.setBackgroundColor(Color.parseColor("#ffffff"));
            // The hard level uses a 10 by 10 grid, giving 100 tiles.
            gridColumns = 10;
            gridRows = 10;
            difficulty = 3;
            shufflePieces();

            if (fromFile) {
                loadFileImage(imageFile, 1);
            } else {
                loadAssetImage(1);
            }
        });

        levelPro.setOnClickListener(view -> {
            if(loadPanel.getVisibility()==View.VISIBLE)
                return;
            if (selectLevel(this, 4)) return;
            if (difficulty == 4)
                return;
            if (busy) return;
            busy = true;
            levelEasy.setBackgroundColor(Color.parseColor("#ebc480"));
            levelMedium.setBackgroundColor(Color.parseColor("#ebc480"));
            levelPro.setBackgroundColor(Color.parseColor("#ffffff"));
            levelHard.setBackgroundColor(Color.parseColor("#ebc480"));
            // The pro level uses a 14 by 14 grid, giving 196 tiles.
            gridColumns = 14;
            gridRows = 14;
            difficulty = 4;
            shufflePieces();

            if (fromFile) {
                loadFileImage(imageFile, 1);
            } else {
                loadAssetImage(1);
            }
        });

        // Defaults to easy with a fresh shuffle; a restored slot below may replace the grid size
        // but does not reshuffle.
        levelEasy.setBackgroundColor(Color.parseColor("#ffffff"));
        levelMedium.setBackgroundColor(Color.parseColor("#ebc480"));
        levelPro.setBackgroundColor(Color.parseColor("#ebc480"));
        levelHard.setBackgroundColor(Color.parseColor("#ebc480"));
        gridColumns = 4;
        gridRows = 4;
        difficulty = 1;
        shufflePieces();

        restoring = false;
        intentImage = getIntent().getIntExtra("img", 0);
        if (intentImage == 9)
            finish();

        // When "fromload" is present without an int value, slot 1 is used; without the extra,
        // savedSlot 0 marks an unsaved game.
        if (getIntent().hasExtra("fromload")) {
            savedSlot = getIntent().getIntExtra("fromload", 1);
        } else {
            savedSlot = 0;
        }

        // A restored game hides the level panel and the save toolbar, since it is already bound to
        // a slot and level changes need a reset.
        if (savedSlot > 0) {
            Toast.makeText(Application.appContext, getString(R.string.savedauto), Toast.LENGTH_LONG).show();
            levelPanel.setVisibility(View.GONE);
            toolbarSave.setVisibility(View.GONE);
            // Keys are the prefix plus a suffix, so slot 3's level is read from "array3LEVEL",
            // defaulting to 1 when missing.
            String savedArray = "array" + savedSlot;
            int restoredDifficulty = Application.getInstance().preferences.getInt(savedArray + "LEVEL", 1);

            // A stored level outside 1 to 4 matches no case and keeps the easy defaults set above.
            switch (restoredDifficulty) {
                case 1:
                    gridColumns = 4;
                    gridRows = 4;
                    difficulty = 1;
                    levelEasy.setBackgroundColor(Color.parseColor("#ffffff"));
                    levelMedium.setBackgroundColor(Color.parseColor("#ebc480"));
                    levelHard.setBackgroundColor(Color.parseColor("#ebc480"));
                    levelPro.setBackgroundColor(Color.parseColor("#ebc480"));
                    break;
                case 2:
                    gridColumns = 7;
                    gridRows = 7;
                    difficulty = 2;
                    levelEasy.setBackgroundColor(Color.parseColor("#ebc480"));
                    levelMedium.setBackgroundColor(Color.parseColor("#ffffff"));
                    levelHard.setBackgroundColor(Color.parseColor("#ebc480"));
                    levelPro.setBackgroundColor(Color.parseColor("#ebc480"));
                    break;
                case 3:
                    gridColumns = 10;
                    gridRows = 10;
                    difficulty = 3;
                    levelEasy.setBackgroundColor(Color.parseColor("#ebc480"));
                    levelMedium.setBackgroundColor(Color.parseColor("#ebc480"));
                    levelHard.setBackgroundColor(Color.parseColor("#ffffff"));
                    levelPro.setBackgroundColor(Color.parseColor("#ebc480"));
                    break;
                case 4:
                    gridColumns = 14;
                    gridRows = 14;
                    difficulty = 4;
                    levelEasy.setBackgroundColor(Color.parseColor("#ebc480"));
                    levelMedium.setBackgroundColor(Color.parseColor("#ebc480"));
                    levelHard.setBackgroundColor(Color.parseColor("#ebc480"));
                    levelPro.setBackgroundColor(Color.parseColor("#ffffff"));
                    break;
            }

            // A non-zero "img" extra selects an asset image; otherwise the "path" extra names a
            // file. Both use preview mode 0, which sets newGame and starts the board after one
            // second.
            if (intentImage != 0) {
                currentImage = intentImage;
                loadAssetImage(0);
            } else {
                // A missing "path" extra gives null, and new File(null) throws
                // NullPointerException, which the catch below turns into a toast.
                imagePath = getIntent().getStringExtra("path");
                try {
                    imageFile = new File(imagePath);
                } catch (Exception e) {
                    Toast.makeText(Application.appContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                // loadFileImage catches nothing itself, so a failing decode or scale surfaces here
                // as a toast and the board is never started.
                try {
                    loadFileImage(imageFile, 0);
                    return;
                } catch (Exception e) {
                    Toast.makeText(Application.appContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        } else {
            // The unsaved path loads the image the same way as the restore path; only savedSlot
            // differs, and it decides newGame inside the loader.
            if (intentImage != 0) {
                currentImage = intentImage;
                loadAssetImage(0);
            } else {
                imagePath = getIntent().getStringExtra("path");
                try {
                    imageFile = new File(imagePath);
                } catch (Exception e) {
                    Toast.makeText(Application.appContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    loadFileImage(imageFile, 0);
                    return;
                } catch (Exception e) {
                    Toast.makeText(Application.appContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }
    }

    /**
     * Shows the whole image for one second in place of the board. Preview mode 2 rebuilds the
     * preview without starting a new board, and the loader leaves busy set until the timer below
     * clears it.
     */
    public void pzlHelp(View view) {
        if(loadPanel.getVisibility()==View.VISIBLE)
            return;
        if (busy) return;
        if (fromFile) {
            loadFileImage(imageFile, 2);
        } else {
            loadAssetImage(2);
        }
        previewImage.setVisibility(View.VISIBLE);
        board.setVisibility(View.GONE);
        // After 1000 ms the board returns and busy is released; the board object is the one that
        // existed before the reload, since mode 2 never calls start1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                previewImage.setVisibility(View.GONE);
                board.setVisibility(View.VISIBLE);
                busy = false;
            }
        }, 1000);
    }

    // While a game is in progress, changing the level asks for a reset first
    public static boolean selectLevel(PuzzleActivity activity, int targetLevel) {
        if (!newGame) {
            // Stores the wanted level for resetyes, and returns true so the calling click handler
            // stops before changing anything.
            activity.pendingLevel = targetLevel;
            activity.resetPanel.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    public void pzloff(View view) {
        if(loadPanel.getVisibility()==View.VISIBLE)
            return;
    }

    /**
     * Does nothing until saveEnabled is set. It is cleared in onCreate and set by the board once
     * its tiles are laid out.
     */
    public void save(View view) {
        // Searches for a slot, then either writes the game into it or, when all four are taken,
        // opens the load panel so one can be deleted.
        if (saveEnabled == false) return;
        // A game already bound to a slot keeps overwriting that slot; otherwise the lowest slot
        // whose EXIST flag is false is used.
        int freeSlot = savedSlot;
        if (freeSlot == 0) {
            for (int slotIndex = 1; slotIndex <= 4; slotIndex++) {
                if (!Application.getInstance().preferences.getBoolean("array" + slotIndex + "EXIST", false)) {
                    freeSlot = slotIndex;
                    break;
                }
            }
        }
        // freeSlot stays 0 only when savedSlot is 0 and all four slots exist; a second call while
        // the panel is open does nothing.
        if (freeSlot == 0) {
            if (loadPanel.getVisibility() == View.GONE) {
                Application.getInstance().playClickSoundIfAudible();
                loadPanel.setVisibility(View.VISIBLE);
                // Each existing slot gets a thumbnail and a visible delete icon, and its key
                // prefix is remembered for delyes; empty slots get the empty image and no delete
                // icon.
                for (int slotIndex = 1; slotIndex <= 4; slotIndex++) {
                    String key = "array" + slotIndex;
                    if (Application.getInstance().preferences.getBoolean(key + "EXIST", false)) {
                        // A missing CURRENTIMAGE reads as 1, so such a slot is shown with the
                        // asset thumbnail; only a stored 0 or below reaches the file-path branch.
                        int savedImage = Application.getInstance().preferences.getInt(key + "CURRENTIMAGE", 1);
                        String savedPath = Application.getInstance().preferences.getString(key + "CURRENTPATH", "0");
                        ImageView thumbnail = null;
                        switch (slotIndex) {
                            case 1: {
                                thumbnail = slotImage1;
                                slotKey1 = key;
                                deleteSlot1.setVisibility(View.VISIBLE);
                                break;
                            }
                            case 2: {
                                thumbnail = slotImage2;
                                slotKey2 = key;
                                deleteSlot2.setVisibility(View.VISIBLE);
                                break;
                            }
                            case 3: {
                                thumbnail = slotImage3;
                                slotKey3 = key;
                                deleteSlot3.setVisibility(View.VISIBLE);
                                break;
                            }
                            case 4: {
                                thumbnail = slotImage4;
                                slotKey4 = key;
                                deleteSlot4.setVisibility(View.VISIBLE);
                            }
                        }
                        if (savedImage > 0) {
                            String assetPath = "file:///android_asset/pc" + savedImage + ".jpg";
                            Glide.with(this).asBitmap().load(assetPath).centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(thumbnail);
                            continue;
                        }
                        // A file slot whose image is gone shows the error image and is marked as
                        // not existing, so the next save may reuse it.
                        File thumbnailFile = new File(savedPath);
                        if (!thumbnailFile.exists()) {
                            thumbnail.setBackgroundResource(R.drawable.error);
                            Application.getInstance().preferencesEditor.putBoolean("array" + slotIndex + "EXIST", false);
                            Application.getInstance().preferencesEditor.apply();
                            continue;
                        }
                        Glide.with(this).asBitmap().load(thumbnailFile).centerCrop().into(thumbnail);
                        continue;
                    }
                    // Reached only for slots whose EXIST flag is false; existing slots continue
                    // the loop above before this switch.
                    switch (slotIndex) {
                        case 1: {
                            slotImage1.setBackgroundResource(R.drawable.empty);
                            deleteSlot1.setVisibility(View.GONE);
                            break;
                        }
                        case 2: {
                            slotImage2.setBackgroundResource(R.drawable.empty);
                            deleteSlot2.setVisibility(View.GONE);
                            break;
                        }
                        case 3: {
                            slotImage3.setBackgroundResource(R.drawable.empty);
                            deleteSlot3.setVisibility(View.GONE);
                            break;
                        }
                        case 4: {
                            slotImage4.setBackgroundResource(R.drawable.empty);
                            deleteSlot4.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // From here on the game is bound to this slot, so later saves overwrite it, and the
            // level panel and save toolbar are hidden.
            savedSlot = freeSlot;
            levelPanel.setVisibility(View.GONE);
            toolbarSave.setVisibility(View.GONE);
            // All values go under the slot prefix, so slot 2 writes "array2EXIST", "array2LEVEL",
            // "array2CURRENTIMAGE" and so on; apply() at the end commits them together.
            String key = "array" + freeSlot;
            Date now = new Date();
            // The timestamp uses hyphens in the time part, giving a form like "yyyy-MM-dd
            // HH-mm-ss".
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
            String timestamp = formatter.format(now);
            Application.getInstance().preferencesEditor.putBoolean(key + "EXIST", true);
            Application.getInstance().preferencesEditor.putBoolean(key + "AUTOSAVE", false);
            Application.getInstance().preferencesEditor.putInt(key + "LEVEL", difficulty);
            Application.getInstance().preferencesEditor.putInt(key + "CURRENTIMAGE", currentImage);
            Application.getInstance().preferencesEditor.putString(key + "CURRENTPATH", imagePath);
            Application.getInstance().preferencesEditor.putString(key + "DATETIME", timestamp);
            // Collects the bounds of each entry of board.tileList in list order; Gson then writes
            // the list as one JSON string under SAVE_NORMALARRAY.
            ArrayList tileBounds = new ArrayList<>();
            for (int i = 0; i < board.tileList.size(); i++) {
                tileBounds.add(board.tileList.get(i).getBounds());
            }
            com.google.gson.Gson serializer = new com.google.gson.Gson();
            Class boundsList = tileBounds.getClass();
            StringWriter writer = new StringWriter();
            try {
                com.google.gson.stream.JsonWriter output = serializer.newJsonWriter(writer);
                // Null values are left out of the JSON instead of being written as null.
                output.setSerializeNulls(false);
                serializer.toJson(tileBounds, boundsList, output);
            } catch (IOException ex) {
                // The checked IOException is rethrown wrapped in JsonIOException, so save declares
                // no exception.
                throw new JsonIOException(ex);
            }
            String serialized = writer.toString();
            Application.getInstance().preferencesEditor.putString(key + "SAVE_NORMALARRAY", serialized);
            Application.getInstance().preferencesEditor.apply();
            // The toast appears only when a view is passed; delyes passes loadPanel, so a save
            // that follows a deletion also shows it.
            if (view != null) {
                Toast.makeText(Application.appContext, getString(R.string.saved), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Replaces any existing board with a new SinglePlayerPuzzleBoard of boardWidth by boardHeight,
     * resets puzzleSolved for it, hides the preview, and releases busy.
     */
    public void start1(View view) {
        try {
            if (board != null)
                puzzleParent.removeView(board);
            board = new SinglePlayerPuzzleBoard(this, this);
            puzzleSolved = false;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(boardWidth, boardHeight);
            board.setLayoutParams(params);
            puzzleParent.addView(board);
            // The board is added hidden and shown only after the try block, once setup has run.
            board.setVisibility(View.GONE);
        } catch (Exception ignore) {
        }
        // The board's background is the same scaled image that the preview shows.
        board.setVisibility(View.VISIBLE);
        board.setBackgroundDrawable(boardDrawable);
        previewImage.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        busy = false;
    }

    /**
     * Loads "pc<currentImage>.jpg" from the assets, re-encodes it as JPEG, fits it into the free
     * screen area keeping its aspect ratio, and shows it as the preview. The preview argument then
     * decides what follows: 0 starts the board after one second, 1 starts it at once, and any
     * other value only shows the preview. Any exception ends the method quietly.
     */
    public final void loadAssetImage(final int preview) {
        busy = true;
        boardWidth = screenWidth;
        // For 150 dp at density 2.625, reservedPx is 393 after truncation, so a 1920 px high
        // screen leaves 1527 px for the board.
        int reservedPx = (int) (reservedDp * getResources().getDisplayMetrics().density);
        boardHeight = screenHeight - reservedPx;

        try {
            fromFile = false;
            if (currentImage == 71)
                currentImage = 9;

            InputStream asset = getAssets().open("pc" + currentImage + ".jpg");
            Bitmap temp = BitmapFactory.decodeStream(asset);
            asset.close();
            // The bitmap is compressed to JPEG at quality 80 or 70 and decoded back, so the board
            // works from the re-encoded pixels.
            ByteArrayOutputStream outstr = new ByteArrayOutputStream();
            if (highQuality)
                temp.compress(Bitmap.CompressFormat.JPEG, 80, outstr);
            else
                temp.compress(Bitmap.CompressFormat.JPEG, 70, outstr);
            InputStream in2 = new ByteArrayInputStream(outstr.toByteArray());
            scaledBitmap = BitmapFactory.decodeStream(in2);
            temp.recycle();
            // Width is fitted first and height follows the ratio; if that is too tall, height is
            // fitted instead. An 800x600 image on 1080 by 1527 px gives 1080x810; a 600x1200 image
            // gives 1200*1080/600 = 2160, too tall, so 763x1527.
            int desiredWidth = boardWidth;
            int desiredHeight = (scaledBitmap.getHeight() * desiredWidth) / scaledBitmap.getWidth();
            if (desiredHeight > boardHeight) {
                desiredHeight = boardHeight;
                desiredWidth = (scaledBitmap.getWidth() * desiredHeight) / scaledBitmap.getHeight();
            }
            // One pixel is taken off each side, so the examples above end as 1079x809 and
            // 762x1526.
            boardWidth = desiredWidth - 1;
            boardHeight = desiredHeight - 1;
            scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, boardWidth, boardHeight, false);
            addPreviewImage();
            boardDrawable = new BitmapDrawable(getResources(), scaledBitmap);
            previewImage.setVisibility(View.VISIBLE);
            previewImage.setBackground(boardDrawable);
            // Only the initial load sets newGame, to true when no save slot is bound; reloads in
            // modes 1 and 2 keep its current value.
            if (preview == 0) {
                if (savedSlot == 0)
                    newGame = true;
                else
                    newGame = false;
                // The preview stays on screen for one second before start1 replaces it with the
                // board.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        start1(null);
                    }
                }, 1000);
            } else if (preview == 1)
                start1(null);
        } catch (Exception ignore) {
        }
    }

    /**
     * Works like loadAssetImage but decodes the file through BitmapLoader with maxDecodeSize; it
     * catches no exceptions, so callers must handle a failing decode.
     */
    public final void loadFileImage(final File sourceFile, final int preview) {
        busy = true;
        // Once raised to 2000 the limit is never lowered again here.
        if (highQuality)
            maxDecodeSize = 2000;
        boardWidth = screenWidth;
        int reservedPx = (int) (reservedDp * getResources().getDisplayMetrics().density);
        boardHeight = screenHeight - reservedPx;
        fromFile = true;
        Bitmap temp = null;
        BitmapLoader loader = new BitmapLoader();
        temp = loader.loadScaledBitmap(sourceFile.getAbsolutePath(), maxDecodeSize);
        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
        if (highQuality)
            temp.compress(Bitmap.CompressFormat.JPEG, 80, outstr);
        else
            temp.compress(Bitmap.CompressFormat.JPEG, 70, outstr);
        InputStream in2 = new ByteArrayInputStream(outstr.toByteArray());
        scaledBitmap = BitmapFactory.decodeStream(in2);
        temp.recycle();
        // Fits the decoded image with the same width-first rule and one-pixel reduction as
        // loadAssetImage.
        int desiredWidth = boardWidth;
        int desiredHeight = (scaledBitmap.getHeight() * desiredWidth) / scaledBitmap.getWidth();
        if (desiredHeight > boardHeight) {
            desiredHeight = boardHeight;
            desiredWidth = (scaledBitmap.getWidth() * desiredHeight) / scaledBitmap.getHeight();
        }
        boardWidth = desiredWidth - 1;
        boardHeight = desiredHeight - 1;

        scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, boardWidth, boardHeight, false);
        addPreviewImage();
        boardDrawable = new BitmapDrawable(getResources(), scaledBitmap);
        previewImage.setVisibility(View.VISIBLE);
        previewImage.setBackground(boardDrawable);
        // Preview modes match loadAssetImage: 0 decides newGame and starts the board after one
        // second, 1 starts it at once, and 2 only shows the preview.
        if (preview == 0) {
            if (savedSlot == 0)
                newGame = true;
            else
                newGame = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    start1(null);
                }
            }, 1000);
        } else if (preview == 1)
            start1(null);
    }

    /**
     * Removes the previous preview view before adding a new one sized to the current board, so the
     * parent never holds more than one preview.
     */
    public final void addPreviewImage() {
        if (previewImage != null) {
            puzzleParent.removeView(previewImage);
        }
        previewImage = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(boardWidth, boardHeight);
        previewImage.setLayoutParams(params);
        puzzleParent.addView(previewImage);
        previewImage.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the chosen slot's EXIST flag, empties its thumbnail, closes both panels, and calls
     * save again, which now finds the freed slot and writes the game into it.
     */
    public void delyes(View view) {
        Application.getInstance().playClickSoundIfAudible();
        // The slotKey fields are filled only when the load panel lists existing slots, which
        // happens before any delete icon can be shown.
        switch (deleteSlotIndex) {
            case 1: {
                Application.getInstance().preferencesEditor.putBoolean(slotKey1 + "EXIST", false);
                Glide.with(this).load(R.drawable.empty).centerCrop().into(slotImage1);
                deleteSlot1.setVisibility(View.GONE);
                break;
            }
            case 2: {
                Application.getInstance().preferencesEditor.putBoolean(slotKey2 + "EXIST", false);
                Glide.with(this).load(R.drawable.empty).centerCrop().into(slotImage2);
                deleteSlot2.setVisibility(View.GONE);
                break;
            }
            case 3: {
                Application.getInstance().preferencesEditor.putBoolean(slotKey3 + "EXIST", false);
                Glide.with(this).load(R.drawable.empty).centerCrop().into(slotImage3);
                deleteSlot3.setVisibility(View.GONE);
                break;
            }
            case 4: {
                Application.getInstance().preferencesEditor.putBoolean(slotKey4 + "EXIST", false);
                Glide.with(this).load(R.drawable.empty).centerCrop().into(slotImage4);
                deleteSlot4.setVisibility(View.GONE);
                break;
            }
        }
        // The EXIST change is committed before save runs its search for a free slot.
        Application.getInstance().preferencesEditor.apply();
        deletePanel.setVisibility(View.GONE);
        loadPanel.setVisibility(View.GONE);
        // Passing loadPanel as the view makes save show its confirmation toast.
        save(loadPanel);
    }

    public void closeload(View view) {
        Application.getInstance().playClickSoundIfAudible();
        loadPanel.setVisibility(View.GONE);
    }

    public void delno(View view) {
        Application.getInstance().playClickSoundIfAudible();
        deletePanel.setVisibility(View.GONE);
    }

    public void gotit(View view) {
        Application.getInstance().playClickSoundIfAudible();
        autoSaveNotice.setVisibility(View.GONE);
    }

    public void ivdel1(View view) {
        confirmDelete(1);
    }

    public void ivdel2(View view) {
        confirmDelete(2);
    }

    public void ivdel3(View view) {
        confirmDelete(3);
    }

    public void ivdel4(View view) {
        confirmDelete(4);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void resetno(View view) {
        Application.getInstance().playClickSoundIfAudible();
        resetPanel.setVisibility(View.GONE);
    }

    /**
     * Applies the level stored in pendingLevel with the same grid, color and reshuffle steps as
     * the level buttons, reloads with mode 1 so the board is rebuilt at once, and closes the reset
     * panel.
     */
    public void resetyes(View view) {
        // Without a save slot, the reset board counts as a new game again
        if (savedSlot == 0)
            newGame = true;
        Application.getInstance().playClickSoundIfAudible();
        // The level is taken as chosen without a same-level check, so confirming the current level
        // still reshuffles and rebuilds the board.
        difficulty = pendingLevel;
        // Each level branch reloads through the image source last used, as recorded in fromFile.
        if (difficulty == 1) {
            levelEasy.setBackgroundColor(Color.parseColor("#ffffff"));
            levelMedium.setBackgroundColor(Color.parseColor("#ebc480"));
            levelPro.setBackgroundColor(Color.parseColor("#ebc480"));
            levelHard.setBackgroundColor(Color.parseColor("#ebc480"));
            gridColumns = 4;
            gridRows = 4;
            shufflePieces();
            if (fromFile) {
                loadFileImage(imageFile, 1);
            } else {
                loadAssetImage(1);
            }
        }
        if (difficulty == 2) {
            levelEasy.setBackgroundColor(Color.parseColor("#ebc480"));
            levelMedium.setBackgroundColor(Color.parseColor("#ffffff"));
            levelHard.setBackgroundColor(Color.parseColor("#ebc480"));
            levelPro.setBackgroundColor(Color.parseColor("#ebc480"));
            gridColumns = 7;
            gridRows = 7;
            shufflePieces();
            if (fromFile) {
                loadFileImage(imageFile, 1);
            } else {
                loadAssetImage(1);
            }
        }
        if (difficulty == 3) {
            levelEasy.setBackgroundColor(Color.parseColor("#ebc480"));
            levelMedium.setBackgroundColor(Color.parseColor("#ebc480"));
            levelPro.setBackgroundColor(Color.parseColor("#ebc480"));
            levelHard.setBackgroundColor(Color.parseColor("#ffffff"));
            gridColumns = 10;
            gridRows = 10;
            shufflePieces();
            if (fromFile) {
                loadFileImage(imageFile, 1);
            } else {
                loadAssetImage(1);
            }
        }
        if (difficulty == 4) {
            levelEasy.setBackgroundColor(Color.parseColor("#ebc480"));
            levelMedium.setBackgroundColor(Color.parseColor("#ebc480"));
            levelPro.setBackgroundColor(Color.parseColor("#ffffff"));
            levelHard.setBackgroundColor(Color.parseColor("#ebc480"));
            gridColumns = 14;
            gridRows = 14;
            shufflePieces();
            if (fromFile) {
                loadFileImage(imageFile, 1);
            } else {
                loadAssetImage(1);
            }
        }
        // The panel is hidden after the reload, which has already replaced the board through
        // start1.
        resetPanel.setVisibility(View.GONE);
    }

    public void showToolbar(View view) {
    }

    public void showToolbarsave(View view) {
    }
}
