/*
 * Builds the app's start screen. On each creation it may offer to mail a saved crash trace, starts
 * the ads library setup, counts the launch, and copies the bundled words database when the stored
 * version marker is not 179. It then sizes the scenery to the screen and starts its looping
 * animations. Buttons open the one-, two- and three-player menus, the store page, or the language
 * picker; the picker is started with request code 110, and its "exitApp" result makes
 * onActivityResult relaunch this activity. Back toggles an exit panel instead of leaving.
 */
package telrolix.ir.twoplayers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.c0_2;

import app.loading.ac0;
import app.loading.bo;
import app.loading.dn;
import app.loading.fo;
import app.loading.l20;
import app.loading.ScaleMath;
import app.loading.tk;
import app.loading.xu0;
import app.loading.xv;

import app.ui.CheckedPreferenceListener;
import app.ui.CloudBackListener;
import app.ui.CloudForwardListener;
import app.ui.CrashDialogDismissListener;
import app.ui.CrashReportMailer;
import app.ui.EmptyClickListener;
import app.ui.LocalizedActivity;
import app.ui.PlaneFlightListener;

import j3.g_2;
import j3.r0_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class Avval extends LocalizedActivity {

    public ImageView plane;
    public ImageView nature;
    public ImageView cloud1, cloud2, cloud3;
    /**
     * planeWidth is set twice in onCreate: first to the plane image width, then to the click strip
     * width (planeSize * 4), and the plane animation reads the second value.
     */
    public int planeSize, planeWidth = 0;
    /**
     * Static, so all instances share the size taken from the default display in the latest
     * onCreate; planeSize and every scenery size derive from the width.
     */
    public static int screenWidth, screenHeight;
    /**
     * Launch counter read from and written back to the "totalrun" preference, one higher on every
     * onCreate, including the relaunch after a language change.
     */
    public static int runCount;
    public LinearLayoutCompat exitPanel;
    public View planeClick;
    public static String storedText1;
    public static String storedText2;
    public static String storedText3;
    public static String storedText4;
    public static String storedText5;
    public static String storedText6;
    public static String storedText7;
    public static String storedText8;
    public static String storedText9;
    public static String storedText10;
    /**
     * Directory holding words.db, with a trailing slash, resolved once per instance from the
     * application context; copyWordsDb and the version check in onCreate append "words.db" to it.
     */
    public String databasePath =
            Application.appContext.getDatabasePath("words.db").getParent() +
            "/";


    /**
     * Goes through the back dispatcher instead of calling the onBackPressed override below
     * directly, which would only toggle the exit panel.
     */
    public void exitApp(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 is the request code changeLanguage uses when it opens the language picker.
        if (requestCode == 110) {
            // -1 is Activity.RESULT_OK, which languageActivity.saveLanguage sets together with the
            // "exitApp" data.
            if (resultCode == -1) {
                if (data.getData().toString().equalsIgnoreCase("exitApp")) {
                    //restart main activity
                    Intent intent = getIntent();
                    // Finishing and then starting the same intent runs onCreate again, so the
                    // screen is rebuilt after the new "lang" preference has been stored.
                    finish();
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //crash report
        SharedPreferences prefs_crash = Application.getInstance().preferences;
        // Once "crash_never_ask_again" is true, the trace file is not even read.
        if (!prefs_crash.getBoolean("crash_never_ask_again", false)) {
            String crash_text = getString(R.string.crash_text);
            String button_send_text = getString(R.string.crash_send_email);
            String button_close_text = getString(R.string.close);
            String checkbox_text = getString(R.string.crash_neveraskagain);
            String mailing_subject = "Error report for " + getString(R.string.app_name);
            String stacktrace = "";
            // Reads the app-private "stack.trace" file line by line. If it is missing or
            // unreadable, the IOException is swallowed and stacktrace stays empty, so no dialog
            // appears.
            try {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(Avval.this.openFileInput("stack.trace")));
                String str;
                while ((str = in.readLine()) != null) {
                    stacktrace += str + "\n";
                }
                in.close();
            } catch (IOException e) {
            }
            // Traces shorter than 10 characters, including the empty string from a missing file,
            // count as no crash.
            if (stacktrace.length() >= 10) {
                View checkBoxView = View.inflate(Avval.this, R.layout.checkbox, null);
                CheckBox checkBox = (CheckBox) checkBoxView.findViewById(R.id.checkbox);

                checkBox.setOnCheckedChangeListener(new CheckedPreferenceListener(Avval.this));

                checkBox.setText(checkbox_text);

                androidx.appcompat.app.AlertDialog.Builder builder = new
                        androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
                builder.setCancelable(true);

                builder.setMessage(crash_text);

                builder.setView(checkBoxView);
                // This later call overrides setCancelable(true) above, so the dialog can only be
                // closed with its two buttons.
                builder.setCancelable(false);


                final String mailingList = "crashreport@mail.example";
                // The positive button receives the collected trace, the recipient and the subject;
                // the negative button receives only the activity.
                builder.setPositiveButton(button_send_text, new CrashReportMailer(Avval.this, stacktrace, mailingList,
                        mailing_subject));

                builder.setNegativeButton(button_close_text, new CrashDialogDismissListener(Avval.this));
                builder.create().show();

            }
        }
        // Every findViewById call below needs this layout, so it must stay ahead of them.
        setContentView(R.layout.activity_avval);

        // Initialize the Mobile Ads SDK.
        OnInitializationCompleteListener initializationListener = new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }

        };
        c0_2 adsSettings = c0_2.a();
        // The three branches run under the lock of adsSettings.b. If d is already set, the
        // listener is only queued; else if e is set, c() is called; otherwise d is set first and
        // the full setup below runs.
        synchronized (adsSettings.b) {
            if (adsSettings.d) {
                c0_2.a().a.add(initializationListener);
            } else if (adsSettings.e) {
                adsSettings.c();
            } else {
                adsSettings.d = true;
                c0_2.a().a.add(initializationListener);
                try {
                    if (ac0.g == null) {
                        ac0.g = new ac0();
                    }
                    ac0.g.g(this, null);
                    adsSettings.d(this);
                    adsSettings.c.c2(new dn(adsSettings));
                    adsSettings.c.j2(new xv());
                    adsSettings.c.b();
                    adsSettings.c.n0(null, new ObjectWrapper<>(null));
                    fo.a(this);
                    bo<Boolean> initFlag = fo.i3;
                    if (!tk.d.c.a(initFlag).booleanValue() && !adsSettings.b().endsWith("0")) {
                        r0_2.f("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        adsSettings.g = new xu0(adsSettings);
                        l20.b.post(new g_2(adsSettings, initializationListener));
                    }
                } catch (RemoteException e) {
                    r0_2.j("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        //screen size
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Raw pixel size of the default display. With a 1080-pixel-wide screen, planeSize below
        // becomes 270, which the examples further down use.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        // cvc is current version code that saved if it resemble the version code of app then do not need to copy the database
        int cvc = Application.getInstance().preferences.getInt("cvc", 0);

        //total run
        runCount = Application.getInstance().preferences.getInt("totalrun", 0);
        runCount = runCount + 1;
        // apply queues the write and commit then writes synchronously, so the new count is on disk
        // before the layout work starts.
        Application.getInstance().preferencesEditor.putInt("totalrun", runCount);
        Application.getInstance().preferencesEditor.apply();
        Application.getInstance().preferencesEditor.commit();
        if (cvc != 179) {
            // Any existing words.db is removed first, so the asset copy replaces it whole.
            File dbFile = new File(databasePath + "words.db");

            if (dbFile.exists()) {
                dbFile.delete();
            }

            // cvc is set to 179 only after a whole copy, so a failed copy is tried again on the
            // next launch.
            try {
                this.copyWordsDb();
                Application.getInstance().preferencesEditor.putInt("cvc", 179);
                Application.getInstance().preferencesEditor.apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        exitPanel = (LinearLayoutCompat) findViewById(R.id.ln_exit);
        // Hidden at start; onBackPressed and no() switch it.
        exitPanel.setVisibility(View.GONE);
        //nature
        planeSize = screenWidth / 4;
        nature = (ImageView) findViewById(R.id.iv_nature);
        // The ground strip spans the full width and a quarter of the height, pinned to the bottom.
        RelativeLayout.LayoutParams natureLayoutParam = new RelativeLayout.LayoutParams(screenWidth, screenHeight / 4);
        natureLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        nature.setLayoutParams(natureLayoutParam);
        //cloud1
        cloud1 = (ImageView) findViewById(R.id.iv_cloud1);
        // With planeSize 270 this is 270 x 135, 60 px from the left (1080 / 18) and 67 px from the
        // top (270 / 4).
        RelativeLayout.LayoutParams cloud1LayoutParam = new RelativeLayout.LayoutParams(planeSize, planeSize / 2);
        cloud1LayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        cloud1LayoutParam.leftMargin = screenWidth / 18;
        cloud1LayoutParam.topMargin = planeSize / 4;
        cloud1.setLayoutParams(cloud1LayoutParam);
        //cloud2
        cloud2 = (ImageView) findViewById(R.id.iv_cloud2);
        // With planeSize 270 this is 189 x 135 (7 * 270 / 10), mirrored to the right edge with the
        // same margins as cloud1.
        RelativeLayout.LayoutParams cloud2LayoutParam = new RelativeLayout.LayoutParams(7 * planeSize / 10, planeSize / 2);
        cloud2LayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        cloud2LayoutParam.rightMargin = screenWidth / 18;
        cloud2LayoutParam.topMargin = planeSize / 4;
        cloud2.setLayoutParams(cloud2LayoutParam);
        //cloud3
        cloud3 = (ImageView) findViewById(R.id.iv_cloud3);
        // Height is planeSize less 35%: 270 - 9450 / 100 = 270 - 94 = 176 in integer math.
        RelativeLayout.LayoutParams cloud3LayoutParam = new RelativeLayout.LayoutParams(ScaleMath.scaleAndAdd(planeSize, 10, 100, planeSize), planeSize - planeSize * 35 / 100);
        cloud3LayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        // Division happens before multiplication: 270 / 3 * 2 = 180, and for widths not divisible
        // by 3 the remainder is dropped first.
        cloud3LayoutParam.topMargin = planeSize / 3 * 2;
        cloud3.setLayoutParams(cloud3LayoutParam);
        //plane
        planeWidth = ScaleMath.scaleAndAdd(planeSize, 20, 100, planeSize);
        plane = (ImageView) findViewById(R.id.iv_plane);
        // Height is planeSize less 30%, so 270 - 81 = 189; with a top margin of 135 and pinned to
        // the right edge.
        RelativeLayout.LayoutParams planeLayoutParam = new RelativeLayout.LayoutParams(planeWidth, planeSize - planeSize * 30 / 100);
        planeLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        planeLayoutParam.topMargin = planeSize / 2;
        plane.setLayoutParams(planeLayoutParam);
        // the click area spans four plane sizes; the plane animation starts from a third of it
        planeWidth = planeSize * 4;
        planeClick = findViewById(R.id.iv_planeclick);
        RelativeLayout.LayoutParams planeClickSt = new RelativeLayout.LayoutParams(planeWidth, planeSize);
        planeClickSt.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        planeClick.setLayoutParams(planeClickSt);
        planeClick.setOnClickListener(new EmptyClickListener(this));
        // cloud1 drifts planeSize / 3 (90 px for 270) to the right over 3 s, then back over 3 s.
        // fillAfter keeps the offset between legs, and each listener is handed the opposite leg.
        TranslateAnimation cloud1_a = new TranslateAnimation(0, planeSize / 3, 0, 0);
        cloud1_a.setDuration(3000);
        cloud1_a.setFillAfter(true);
        TranslateAnimation cloud1_b = new TranslateAnimation(planeSize / 3, 0, 0, 0);
        cloud1_b.setDuration(3000);
        cloud1_b.setFillAfter(true);
        cloud1_a.setAnimationListener(new CloudForwardListener(this, cloud1, cloud1_b));
        cloud1_b.setAnimationListener(new CloudBackListener(this, cloud1, cloud1_a));
        cloud1.startAnimation(cloud1_a);
        // X deltas are relative to the plane's laid-out spot at the right edge. With planeSize 270
        // it starts 360 px (1080 / 3) further right and ends 1350 px (5 * 270) to the left, taking
        // 12 s; the listener receives this same animation.
        TranslateAnimation plane_a = new TranslateAnimation(planeWidth / 3, -1 * (planeSize * 5), 0, 0);

        plane_a.setDuration(12000);
        plane_a.setFillAfter(true);
        plane_a.setAnimationListener(new PlaneFlightListener(this, plane, plane_a));
        plane.startAnimation(plane_a);
        // cloud2 and cloud3 pulse in size instead of drifting.
        pulseView(cloud2);
        pulseView(cloud3);

    }

    /**
     * Request code 110 is what onActivityResult matches to relaunch this screen after a language
     * is picked.
     */
    public void changeLanguage(View view) {
        Application.getInstance().playClickSoundIfAudible();
        Intent intent = new Intent(this, languageActivity.class);
        startActivityForResult(intent, 110);
    }

    /**
     * Handler for the exit panel's "no" choice; it only hides the panel.
     */
    public void no(View view) {
        exitPanel.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back only toggles the exit panel; in any other visibility state, such as INVISIBLE, it
        // does nothing.
        if (exitPanel.getVisibility() == View.GONE)
            exitPanel.setVisibility(View.VISIBLE);
        else if (exitPanel.getVisibility() == View.VISIBLE)
            exitPanel.setVisibility(View.GONE);
    }

    /**
     * Each menu button plays the click sound, then opens its player-count screen without waiting
     * for a result.
     */
    public void onleplayers(View view) {
        Application.getInstance().playClickSoundIfAudible();
        Intent intent = new Intent(this, onePlayerActivity.class);
        startActivity(intent);
    }

    public void supportus(View view) {
        // Opens this app's store page by package name, restricted to the store app by setPackage.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
        intent.setPackage("com.android.vending");

        startActivity(intent);
    }

    public void threeplayer(View view) {
        Application.getInstance().playClickSoundIfAudible();
        Intent intent = new Intent(this, threePlayerActivity.class);
        startActivity(intent);
    }

    public void twoPlayers(View view) {
        Application.getInstance().playClickSoundIfAudible();
        Intent intent = new Intent(this, twoPlayerActivity.class);
        startActivity(intent);
    }

    /**
     * Copies the bundled words.db asset into databasePath in 1 KB chunks, making the databases
     * directory first if it does not exist yet.
     */
    public final void copyWordsDb() throws IOException {
        // The mkdirs result is ignored; if the directory already exists this does nothing, and the
        // open below still runs.
        new File(databasePath).mkdirs();
        InputStream myInput = getAssets().open("words.db");
        String outFileName = databasePath + "words.db";
        // Both streams are closed even when a read or write throws. The IOException then reaches
        // onCreate, which leaves the version marker unset.
        try (myInput; OutputStream myOutput = new FileOutputStream(outFileName)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // bytes actually read.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        }
    }


    /**
     * Loops a 2 s grow to 110% and a 2 s shrink back without end, each animation's end starting
     * the other.
     */
    public final void pulseView(final View view) {
        // A pivot of (0, 0) relative to the view scales from its top-left corner, so the view
        // grows to the right and downward.
        Animation grow = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // fillAfter holds the 1.1 scale between the end of grow and the start of shrink, so the
        // view does not jump back in between.
        grow.setFillAfter(true);
        grow.setDuration(2000);
        final Animation shrink = new ScaleAnimation(1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        shrink.setFillAfter(true);
        shrink.setDuration(2000);
        grow.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(shrink);
            }

        });
        shrink.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(grow);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(grow);

    }
}
