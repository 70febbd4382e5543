/*
 * Lets the player pick a puzzle picture and launch a one- or two-player puzzle activity with it.
 * There are three sources: a grid of 53 bundled asset pictures, any image picked from the device
 * gallery (after the storage permission check), and, in one-player mode, four saved-game slots
 * read from shared preferences under keys "array1" to "array4". Three overlays gate input: the
 * first-run help panel, the saved-games panel and the delete confirmation. Back closes them
 * innermost first. load() fills the slot fields that the ivloadN and delyes handlers read later,
 * so those handlers only act after the panel has been opened.
 */
package telrolix.ir.twoplayers.puzzle;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ui.LocalizedActivity;

import anim.BackMoveListener;
import anim.ForwardMoveListener;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Many handlers below are public methods that take a View, which matches click handlers named in
 * the layout; they all run on the main thread and share the fields below.
 */
public class ChooseImage extends LocalizedActivity {
    /**
     * Static so ImageAdapter and the sizing code share one value, set in onCreate from the display
     * width in pixels; every size on this screen is a fraction of it.
     */
    public static int screenWidth;
    /**
     * Filled once in onCreate with 53 asset URIs, pc1.jpg to pc53.jpg; a grid position indexes
     * this list directly.
     */
    public ArrayList<String> imagePaths = new ArrayList<String>();
    public GridView imagegrid;
    /**
     * 1 or 2, taken from the launching intent's "playerCount" extra; it picks PuzzleActivity or
     * PuzzleActivity2p and hides the saved-games button in two-player mode.
     */
    public int playerCount = 1;
    /**
     * Request code for the gallery pick, matched in onActivityResult; the permission request uses
     * the separate literal 101.
     */
    public int galleryRequestCode = 1;
    /**
     * True only while load() has found a saved game with a usable picture in the slot; the ivloadN
     * handlers open nothing while it is false.
     */
    public boolean slot1exist=false;
    public boolean slot2exist=false;
    public boolean slot3exist=false;
    public boolean slot4exist=false;
    /**
     * The preference prefix ("arrayN") for each slot, recorded by load() and used by delyes to
     * build the "EXIST" key it clears.
     */
    public String key1="";
    public String key2="";
    public String key3="";
    public String key4="";
    /**
     * Slot chosen by confirmDelete, from 1 to 4, and read by delyes; 0 until a delete icon is
     * tapped.
     */
    public int slot=0;
    public Button loadButton;
    public RelativeLayout rlhelp;
    public RelativeLayout rlload;
    public ImageView ivload1;
    public ImageView ivload2;
    public ImageView ivload3;
    public ImageView ivload4;
    public ImageView ivcloseload;
    public RelativeLayout rlload1;
    public RelativeLayout rlload2;
    public RelativeLayout rlload3;
    public RelativeLayout rlload4;
    public ImageView ivdel1;
    public ImageView ivdel2;
    public ImageView ivdel3;
    public ImageView ivdel4;
    public LinearLayoutCompat lndel;
    public TextView tvdelete;



    public void fromgallery(View v) {
        // Ignored while the saved-games panel covers the screen.
        if (rlload.getVisibility() == View.VISIBLE) {
            return;
        }
        Application.getInstance().playClickSoundIfAudible();
        // Tapping here also dismisses the first-run help and stores "firsttime" as false, so the
        // help is not shown again.
        if (rlhelp.getVisibility() == View.VISIBLE) {
            rlhelp.setVisibility(View.GONE);
            Application.getInstance().preferencesEditor.putBoolean("firsttime", false);

            Application.getInstance().preferencesEditor.apply();
        }
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // ContextCompat.checkSelfPermission is compared with 0, which is the value of
        // PackageManager.PERMISSION_GRANTED.
        if (permissionCheck == 0) {
            // ACTION_PICK on the external images collection returns the chosen image's content URI
            // to onActivityResult.
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(galleryIntent, galleryRequestCode);
        } else {
            // Permission is missing and must be requested.
            ActivityCompat.requestPermissions(ChooseImage.this
                    ,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    101);
        }
    }

    /**
     * Each time the panel opens, it rebuilds all four slots from preferences, so a delete or a new
     * save since the last opening shows up.
     */
    public void load(View v) {
        // Only fills the saved-games panel when it is being opened.
        if (rlload.getVisibility() == View.GONE) {
            Application.getInstance().playClickSoundIfAudible();
            rlload.setVisibility(View.VISIBLE);
            for (int counter = 1; counter <= 4; counter++) {
                // Preference keys per slot are "arrayN" plus EXIST, CURRENTIMAGE and CURRENTPATH,
                // e.g. "array3CURRENTPATH".
                String key = "array" + counter;
                if (Application.getInstance().preferences.getBoolean(key + "EXIST", false)) {
                    // A positive index names a bundled picture; 0 or less means the saved game
                    // used a gallery file stored in CURRENTPATH.
                    int index = Application.getInstance().preferences.getInt(key + "CURRENTIMAGE", 1);
                    String path = Application.getInstance().preferences.getString(key + "CURRENTPATH", "0");
                    switch (counter) {
                        case 1:
                            slot1exist = true;
                            key1 = key;
                            ivdel1.setVisibility(View.VISIBLE);
                            if (index > 0) {
                                String asset = "file:///android_asset/pc" + index + ".jpg";
                                Glide.with(ChooseImage.this             ).asBitmap().load(asset).centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(ivload1);
                            } else {
                                // A gallery picture may have been deleted since the save; in that
                                // case the slot is shown with the error image, marked unusable,
                                // and its EXIST flag is cleared and stored, so the next opening
                                // shows it as empty.
                                if (new File(path).exists()) {
                                    Glide.with(ChooseImage.this             ).asBitmap().load(new File(path)).centerCrop().into(ivload1);
                                } else {
                                    slot1exist = false;
                                    ivload1.setBackgroundResource(R.drawable.error);
                                    Application.getInstance().preferencesEditor.putBoolean(key + "EXIST", false);
                                    Application.getInstance().preferencesEditor.apply();
                                }
                            }
                            break;
                        case 2:
                            slot2exist = true;
                            key2 = key;
                            ivdel2.setVisibility(View.VISIBLE);
                            if (index > 0) {
                                String asset = "file:///android_asset/pc" + index + ".jpg";
                                Glide.with(ChooseImage.this             ).asBitmap().load(asset).centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(ivload2);
                            } else {
                                if (new File(path).exists()) {
                                    Glide.with(ChooseImage.this             ).asBitmap().load(new File(path)).centerCrop().into(ivload2);
                                } else {
                                    slot2exist = false;
                                    ivload2.setBackgroundResource(R.drawable.error);
                                    Application.getInstance().preferencesEditor.putBoolean(key + "EXIST", false);
                                    Application.getInstance().preferencesEditor.apply();
                                }
                            }
                            break;
                        case 3:
                            slot3exist = true;
                            key3 = key;
                            ivdel3.setVisibility(View.VISIBLE);
                            if (index > 0) {
                                String asset = "file:///android_asset/pc" + index + ".jpg";
                                Glide.with(ChooseImage.this             ).asBitmap().load(asset).centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(ivload3);
                            } else {
                                if (new File(path).exists()) {
                                    Glide.with(ChooseImage.this             ).asBitmap().load(new File(path)).centerCrop().into(ivload3);
                                } else {
                                    slot3exist = false;
                                    ivload3.setBackgroundResource(R.drawable.error);
                                    Application.getInstance().preferencesEditor.putBoolean(key + "EXIST", false);
                                    Application.getInstance().preferencesEditor.apply();
                                }
                            }
                            break;
                        case 4:
                            slot4exist = true;
                            key4 = key;
                            ivdel4.setVisibility(View.VISIBLE);
                            if (index > 0) {
                                String asset = "file:///android_asset/pc" + index + ".jpg";
                                Glide.with(ChooseImage.this             ).asBitmap().load(asset).centerCrop().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(ivload4);
                            } else {
                                if (new File(path).exists()) {
                                    Glide.with(ChooseImage.this             ).asBitmap().load(new File(path)).centerCrop().into(ivload4);
                                } else {
                                    slot4exist = false;
                                    ivload4.setBackgroundResource(R.drawable.error);
                                    Application.getInstance().preferencesEditor.putBoolean(key + "EXIST", false);
                                    Application.getInstance().preferencesEditor.apply();
                                }
                            }
                            break;
                    }
                } else {
                    switch (counter) {
                        case 1:
                            slot1exist = false;
                            ivdel1.setVisibility(View.GONE);
                            ivload1.setBackgroundResource(R.drawable.empty);
                            break;
                        case 2:
                            slot2exist = false;
                            ivdel2.setVisibility(View.GONE);
                            ivload2.setBackgroundResource(R.drawable.empty);
                            break;
                        case 3:
                            slot3exist = false;
                            ivdel3.setVisibility(View.GONE);
                            ivload3.setBackgroundResource(R.drawable.empty);
                            break;
                        case 4:
                            slot4exist = false;
                            ivdel4.setVisibility(View.GONE);
                            ivload4.setBackgroundResource(R.drawable.empty);
                            break;
                    }
                }
            }
        }

    }
    /**
     * Suppresses the lint warning that getColumnIndex may return -1; if the DATA column is
     * missing, getString fails and the catch below reports it.
     */
    @SuppressLint("Range")
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Only handles the gallery request; the result is ignored when the user backs out of the
        // picker (resultCode not RESULT_OK).
        if(requestCode == galleryRequestCode) {
            if(resultCode == RESULT_OK){
                Uri selectedImage = imageReturnedIntent.getData();
                String selectedImagePath = "";
                try {
                    // Resolves the content URI to a file path through the DATA column; a provider
                    // returning no cursor falls back to the URI's own path.
                    Cursor cursor = getContentResolver().query(selectedImage, null,
                            null, null, null);
                    if (cursor == null) {
                        selectedImagePath = selectedImage.getPath();
                    } else {
                        // The picker returns a single item, so only the first row is read; the
                        // cursor is closed even if reading fails.
                        cursor.moveToFirst();
                        int idx = cursor.getColumnIndex(ImageColumns.DATA);
                        try {
                            selectedImagePath = cursor.getString(idx);
                        } finally {
                            cursor.close();
                        }
                    }
                    Application.getInstance().playClickSoundIfAudible();
                        Intent i;
                        // Unlike grid clicks, this launch also passes "playerCount".
                        if (playerCount == 1) {
                            i = new Intent(ChooseImage.this, telrolix
                                    .ir.twoplayers.puzzle.PuzzleActivity.class);
                        } else {
                            i = new Intent(ChooseImage.this, telrolix
                                    .ir.twoplayers.puzzle.PuzzleActivity2p.class);
                        }
                        i.putExtra("playerCount", playerCount);
                        // "img" 0 marks a gallery picture, matching the index <= 0 branch in
                        // load(); the puzzle reads the file from "path".
                        i.putExtra("img", 0);
                        i.putExtra("path", selectedImagePath);
                        startActivity(i);
                } catch (Exception e) {
                    // Any failure while resolving or launching, including a null result intent, is
                    // shown as a toast with the exception message instead of crashing.
                    Toast.makeText(Application.appContext, e.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back closes the delete confirmation first, then the saved-games panel, and only then
        // leaves the screen.
        if (lndel.getVisibility() == View.VISIBLE) {
            lndel.setVisibility(View.GONE);
            return;
        }
        if (rlload.getVisibility() == View.VISIBLE) {
            rlload.setVisibility(View.GONE);
            return;
        }
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_image);
        // Defaults to 1 when the extra is missing.
        if (getIntent().hasExtra("playerCount")) {
            playerCount = getIntent().getIntExtra("playerCount", 1);
        }
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Example sizes for a 1080-pixel-wide screen: delete text 64 px, slot boxes 324 px square,
        // delete icons 97 px (1080*9/100 = 97.2, truncated), close button 324 by 162 px, grid
        // cells 360 px.
        screenWidth = displaymetrics.widthPixels;
        loadButton = (Button) findViewById(R.id.btnload);
        loadButton.setTypeface(Application.getInstance().primaryFont);
        // Saved games only reopen in one-player mode, so two-player mode hides the load button and
        // the view with id "view".
        if (playerCount == 2) {
            findViewById(R.id.view).setVisibility(View.GONE);
            loadButton.setVisibility(View.GONE);
        }
        // Cleared here and checked in onResume, so a flag left from an earlier run does not close
        // this screen as soon as it appears.
        PuzzleActivity2p.exitRequested = false;


        ImageView ivg = (ImageView) findViewById(R.id.ivg);
        tvdelete = (TextView) findViewById(R.id.tvdelete);
        tvdelete.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 6 / 100);
        tvdelete.setTypeface(Application.getInstance().secondaryFont);
        rlload1 = (RelativeLayout) findViewById(R.id.rlload1);
        ivdel1= (ImageView)findViewById(R.id.ivdel1);
        rlload2 = (RelativeLayout) findViewById(R.id.rlload2);
        ivdel2= (ImageView)findViewById(R.id.ivdel2);
        rlload3 = (RelativeLayout) findViewById(R.id.rlload3);
        ivdel3= (ImageView)findViewById(R.id.ivdel3);
        rlload4 = (RelativeLayout) findViewById(R.id.rlload4);
        ivdel4= (ImageView)findViewById(R.id.ivdel4);
        ivload1 = (ImageView) findViewById(R.id.ivload1);
        ivload2 = (ImageView) findViewById(R.id.ivload2);
        ivload3 = (ImageView) findViewById(R.id.ivload3);
        ivload4 = (ImageView) findViewById(R.id.ivload4);
        ivcloseload = (ImageView) findViewById(R.id.ivcloseload);

        rlload1.getLayoutParams().width =  screenWidth * 30 / 100;
        rlload1.getLayoutParams().height =  screenWidth * 30 / 100;
        ivdel1.getLayoutParams().width =  screenWidth * 9 / 100;
        ivdel1.getLayoutParams().height =  screenWidth * 9 / 100;
        rlload2.getLayoutParams().width =  screenWidth * 30 / 100;
        rlload2.getLayoutParams().height =  screenWidth * 30 / 100;
        ivdel2.getLayoutParams().width =  screenWidth * 9 / 100;
        ivdel2.getLayoutParams().height =  screenWidth * 9 / 100;
        rlload3.getLayoutParams().width =  screenWidth * 30 / 100;
        rlload3.getLayoutParams().height =  screenWidth * 30 / 100;
        ivdel3.getLayoutParams().width =  screenWidth * 9 / 100;
        ivdel3.getLayoutParams().height =  screenWidth * 9 / 100;
        rlload4.getLayoutParams().width =  screenWidth * 30 / 100;
        rlload4.getLayoutParams().height =  screenWidth * 30 / 100;
        ivdel4.getLayoutParams().width =  screenWidth * 9 / 100;
        ivdel4.getLayoutParams().height =  screenWidth * 9 / 100;
        ivcloseload.getLayoutParams().width =  screenWidth
                * 30
                / 100;
        ivcloseload.getLayoutParams().height =  screenWidth  * 15
                / 100;
        rlhelp = (RelativeLayout) findViewById(R.id.rlhelp);
        rlload = (RelativeLayout) findViewById(R.id.rlload);
        lndel = (LinearLayoutCompat) findViewById(R.id.lndelete);
        // All overlays start hidden; load() relies on rlload being GONE to fill the slots.
        rlload.setVisibility(View.GONE);
        lndel.setVisibility(View.GONE);
        for (int counter = 1; counter <= 53; counter++) {
            imagePaths.add("file:///android_asset/pc" + counter + ".jpg");
        }
        imagegrid = (GridView) findViewById(R.id.gridview);
        imagegrid.setAdapter(new ImageAdapter(this));
        imagegrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int
                    position, long id) {
                // Grid taps are ignored while the help or the saved-games panel is showing.
                if (rlhelp.getVisibility() == View.VISIBLE)
                    return;
                if (rlload.getVisibility() == View.VISIBLE)
                    return;
                Intent i;
                if (playerCount == 1) {
                    i = new Intent(ChooseImage.this, telrolix
                            .ir.twoplayers.puzzle.PuzzleActivity.class);
                } else {
                    i = new Intent(ChooseImage.this, telrolix
                            .ir.twoplayers.puzzle.PuzzleActivity2p.class);
                }
                // In one-player mode position 8 becomes 70 and is sent as "img" 71, the same
                // substitution the ivloadN handlers make for index 9; in two-player mode position
                // 8 is sent as 9.
                if (playerCount == 1 && position == 8) {
                    position = 70;
                }
                // Positions 0 to 52 become "img" 1 to 53, the asset number pcN; only "img" is
                // passed here, not "playerCount".
                i.putExtra("img", position + 1);
                startActivity(i);
            }

        });
        // On every creation, PuzzleActivity is started at once with "img" 9 and the current
        // playerCount, before the help check below runs.
        Intent i = new Intent(ChooseImage.this, telrolix
                .ir.twoplayers.puzzle.PuzzleActivity.class);
        i.putExtra("playerCount", playerCount);
        i.putExtra("img", 9);
        startActivity(i);
        // Reads "firsttime" with a default of true and stores false at once, so the help panel and
        // hand animation appear on the first launch only.
        if (Application.getInstance().preferences.getBoolean("firsttime", true)) {
            rlhelp.setVisibility(View.VISIBLE);
            Application.getInstance().preferencesEditor.putBoolean("firsttime", false);
            Application.getInstance().preferencesEditor.apply();

            final ImageView ivh = (ImageView) findViewById(R.id.ivhand);
            // The hand moves right by one eighteenth of the screen width (60 px at 1080) in 500 ms
            // and then back; each listener gets the hand view and the opposite animation, and
            // fillAfter keeps the hand at each end point between steps.
            int uplength = screenWidth / 18;
            final TranslateAnimation translate1 = new TranslateAnimation(0, uplength, 0, 0);
            translate1.setDuration(500);
            translate1.setFillAfter(true);
            final TranslateAnimation translate2 = new TranslateAnimation(uplength, 0, 0, 0);
            translate2.setDuration(500);
            translate2.setFillAfter(true);
            translate1.setAnimationListener(new ForwardMoveListener(this, ivh, translate2));
            translate2.setAnimationListener(new BackMoveListener(this, ivh, translate1));

            ivh.startAnimation(translate1);

        } else {
            rlhelp.setVisibility(View.GONE);
        }
    }
    /**
     * Inner class so it can read imagePaths and screenWidth; it creates one square cell per asset
     * picture.
     */
    public class ImageAdapter extends BaseAdapter {
        public Context context;

        public ImageAdapter(Context c) {
            context = c;
        }

        // ---returns the number of images---
        public int getCount() {
            return imagePaths.size();
        }

        /**
         * The click listener uses only the position, so no item object or id is needed.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        // ---returns an ImageView view---
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // Recycled cells are reused as they are; new cells are a third of the screen width
            // square and cropped to fill.
            if (convertView == null) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new GridView.LayoutParams
                        (screenWidth /
                                3,
                                screenWidth / 3));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView = (ImageView) convertView;
            }

            Uri photo = Uri.parse(imagePaths.get(position));
            // Glide replaces whatever image a recycled cell still showed with the picture for the
            // current position.
            Glide.with(ChooseImage.this             ).asBitmap().load(photo).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(imageView);
            return imageView;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request made by fromgallery uses code 101.
        if (requestCode == 101) {
            // On grant nothing opens; the user taps the gallery button again to start the picker.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                int permissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                // Checked again in case the permission was granted even though this result says
                // otherwise; only a real denial shows the explanation.
                if (permissionCheck == 0) {

                } else {
                    DialogInterface.OnClickListener okbuttonpressed = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // OK asks for the permission again with the same code, so the result
                            // comes back to this method; the dialog can also be dismissed without
                            // asking.
                            ActivityCompat.requestPermissions(ChooseImage.this
                                    , new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    101);
                            dialog.dismiss();
                        }

                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChooseImage.this, R.style.MyDialogTheme);

                    builder.setCancelable(true)

                            .setMessage(R.string.read_write_storage)
                            .setPositiveButton(R.string.ok, okbuttonpressed).show();

                }

            }


        }

    }

    /**
     * Hides the help panel; "firsttime" was already stored as false in onCreate.
     */
    public void okk(View v){
        rlhelp.setVisibility(View.GONE);
    }
    public void closeload(View v){
        // Plays the click only when the panel was actually open.
        if(rlload.getVisibility()==View.VISIBLE) {
            Application.getInstance().playClickSoundIfAudible();
            rlload.setVisibility(View.GONE);
        }
    }

    public void onResume() {
        super.onResume();
        // A static flag on PuzzleActivity2p; when it is set while this screen is in the
        // background, this screen finishes as well on return.
        if (PuzzleActivity2p.exitRequested) {
            PuzzleActivity2p.exitRequested = false;
            finish();
        }
        // Hiding the panel on return makes load() rebuild the slots on the next opening, so a game
        // saved or deleted meanwhile is shown correctly.
        if(rlload.getVisibility()==View.VISIBLE){
            rlload.setVisibility(View.GONE);
        }

    }


    /**
     * A saved slot always reopens in one-player PuzzleActivity. "fromload" carries the slot
     * number, 1 to 4, and the index and path defaults match the ones used in load(). Picture 9 is
     * sent as 71, as the grid does, because "img" 9 makes PuzzleActivity finish.
     */
    public void ivload1(View v){
        // Reads the saved picture again rather than caching it from load(); the 1 and "0" defaults
        // are used only if the key is missing.
        if(slot1exist){
            int index = Application.getInstance().preferences.getInt("array1CURRENTIMAGE", 1);
            String path = Application.getInstance().preferences.getString("array1CURRENTPATH", "0");
            Intent i=new Intent(ChooseImage.this           , telrolix   .ir.  twoplayers  .puzzle.  PuzzleActivity.class);
            i.putExtra("playerCount", 1);
            i.putExtra("img", index == 9 ? 71 : index);
            i.putExtra("path", path);
            i.putExtra("fromload", 1);
            startActivity(i);
        }

    }
    public void ivload2(View v){
        if(slot2exist){
            int index = Application.getInstance().preferences.getInt("array2CURRENTIMAGE", 1);
            String path = Application.getInstance().preferences.getString("array2CURRENTPATH", "0");
            Intent i=new Intent(ChooseImage.this           , telrolix   .ir.  twoplayers  .puzzle.  PuzzleActivity.class);
            i.putExtra("playerCount", 1);
            i.putExtra("img", index == 9 ? 71 : index);
            i.putExtra("path", path);
            i.putExtra("fromload", 2);

            startActivity(i);
        }
    }
    public void ivload3(View v){
        if(slot3exist){
            int index = Application.getInstance().preferences.getInt("array3CURRENTIMAGE", 1);
            String path = Application.getInstance().preferences.getString("array3CURRENTPATH", "0");
            Intent i=new Intent(ChooseImage.this           ,  telrolix   .ir.  twoplayers  .puzzle .  PuzzleActivity.class);
            i.putExtra("playerCount", 1);
            i.putExtra("img", index == 9 ? 71 : index);
            i.putExtra("path", path);
            i.putExtra("fromload", 3);

            startActivity(i);
        }
    }
    public void ivload4(View v){
        if(slot4exist){
            int index = Application.getInstance().preferences.getInt("array4CURRENTIMAGE", 1);
            String path = Application.getInstance().preferences.getString("array4CURRENTPATH", "0");
            Intent i=new Intent(ChooseImage.this , telrolix   .ir.  twoplayers  .puzzle .PuzzleActivity.class);
            i.putExtra("playerCount", 1);
            i.putExtra("img", index == 9 ? 71 : index);
            i.putExtra("path", path);
            i.putExtra("fromload", 4);

            startActivity(i);
        }
    }
    /**
     * The four delete icons share confirmDelete, differing only in the slot number.
     */
    public void ivdel1(View v) {
        confirmDelete(1);
    }
    public void ivdel2(View v) {
        confirmDelete(2);
    }
    public void ivdel3(View v) {
        confirmDelete(3);
    }
    public void ivdel4(View v) {
        confirmDelete(4);
    }
    /**
     * Records which slot to clear and shows the yes/no confirmation; nothing is removed until
     * delyes.
     */
    public final void confirmDelete(int slotNumber){
        Application.getInstance().playClickSoundIfAudible();
        slot=slotNumber;
        lndel.setVisibility(View.VISIBLE);
    }
    public void delyes(View v){
        Application.getInstance().playClickSoundIfAudible();
        // Example: slot 3 with key3 "array3" writes array3EXIST = false and resets the thumbnail
        // to the empty image; slot 0 matches no case, so only the commit and hiding below run.
        switch (slot){
            case 1:
                Application.getInstance().preferencesEditor.putBoolean(key1+"EXIST",false);
                slot1exist = false;
                Glide.with(ChooseImage.this             ).load(R.drawable.empty).centerCrop().into(ivload1);
                ivdel1.setVisibility(View.GONE);
                break;
            case 2:
                Application.getInstance().preferencesEditor.putBoolean(key2+"EXIST",false);
                slot2exist = false;
                Glide.with(ChooseImage.this             ).load(R.drawable.empty).centerCrop().into(ivload2);
                ivdel2.setVisibility(View.GONE);
                break;
            case 3:
                Application.getInstance().preferencesEditor.putBoolean(key3+"EXIST",false);
                slot3exist = false;
                Glide.with(ChooseImage.this             ).load(R.drawable.empty).centerCrop().into(ivload3);
                ivdel3.setVisibility(View.GONE);
                break;
            case 4:
                Application.getInstance().preferencesEditor.putBoolean(key4+"EXIST",false);
                slot4exist = false;
                Glide.with(ChooseImage.this             ).load(R.drawable.empty).centerCrop().into(ivload4);
                ivdel4.setVisibility(View.GONE);
                break;

        }
        // One apply commits whichever flag was written above; the other slot data in preferences
        // stays, only EXIST changes.
        Application.getInstance().preferencesEditor.apply();
        lndel.setVisibility(View.GONE);
    }
    /**
     * Closes the confirmation; slot keeps its value but is only read after the next confirmDelete
     * sets it.
     */
    public void delno(View v){
        Application.getInstance().playClickSoundIfAudible();
        lndel.setVisibility(View.GONE);
    }
}
