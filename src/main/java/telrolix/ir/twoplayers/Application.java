/*
 * Application subclass that keeps a static instance for getInstance and holds app-wide state. That
 * state covers the "UserInfo" preferences with one shared editor, two typefaces, a click-sound
 * player, the activity in front, and the static counters adsDue and oddGame. onCreate sets the
 * instance first, installs CrashHandler for uncaught exceptions, then loads the fonts and sound.
 */
package telrolix.ir.twoplayers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.widget.Toast;

import app.ui.CrashHandler;

import java.io.File;

public class Application extends android.app.Application {

    /**
     * Set and cleared by LocalizedActivity; null while no such activity is in front.
     */
    public Activity currentActivity = null;
    public static volatile Context appContext;

    public MediaPlayer clickPlayer;

    public static int adsDue;
    public static boolean oddGame;

    public static Application instance;

    public Typeface secondaryFont;
    public Typeface primaryFont;

    public SharedPreferences preferences;
    /**
     * A single editor shared by all callers; each shown caller calls apply right after its put.
     */
    public SharedPreferences.Editor preferencesEditor;

    /**
     * oddGame flips on every call, and adsDue rises only when it becomes true: four calls
     * add 2.
     */
    public void incrementCounter() {
        oddGame = !oddGame;
        if (!oddGame)
            return;

        adsDue++;
    }

    public void decrementCounter() {
        // No lower bound, so adsDue can go negative.
        adsDue--;
    }

    public void playClickSoundIfAudible() {
        final AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        int audibleMode = am.getRingerMode();
        // Only the normal ringer mode plays the click; silent and vibrate modes return with no
        // sound.
        if (audibleMode == AudioManager.RINGER_MODE_SILENT || audibleMode == AudioManager.RINGER_MODE_VIBRATE)
            return;
        clickPlayer.setLooping(false);
        // The same player is reused; calling start after playback has completed plays the sound
        // again from the beginning.
        clickPlayer.start();
    }

    public static final Application getInstance() {
        // Throws until onCreate has run and set instance.
        if (instance == null)
            throw new RuntimeException("TwoPlayerGames not instantiated yet");
        return instance;
    }

    public static void showToast(String message) { Toast.makeText(instance, message, Toast.LENGTH_SHORT).show(); }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance works for CrashHandler and for everything below.
        instance = this;

        appContext = getApplicationContext();
        new Handler(getApplicationContext().getMainLooper());

        preferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        // From here on, an uncaught exception on any thread goes to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(instance));
        secondaryFont = Typeface.createFromAsset(this.getAssets(), "fonts/cooper.TTF");
        primaryFont = Typeface.createFromAsset(this.getAssets(), "fonts/showcg.TTF");

        // The builder has no checks set, so the VM policy in force is replaced by one that detects
        // nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        MediaPlayer.create(getBaseContext(), R.raw.camera);
        clickPlayer = MediaPlayer.create(getBaseContext(), R.raw.clicked);

        String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
        String targetPath = "/Android/data/" + Application.appContext.getPackageName();
        File targetDirector = new File(ExternalStorageDirectoryPath, targetPath);
        String path = targetDirector.getAbsolutePath();
    }
}
