/*
 * Boots the app as the launcher would and renders the resulting screen to a PNG. The launcher
 * activity is found from the package manager's launch intent rather than named in code, so it
 * follows the manifest. NATIVE graphics mode makes Canvas draw real pixels, so the saved picture
 * shows what the views render.
 */
package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.io.FileOutputStream;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Screens;

/**
 * The app's start (not one of the suite's tests): Robolectric, the app's host here, creates the Application that the
 * manifest names and the activity that the manifest makes the launcher, lets it run a few seconds, prints which
 * activity shows and saves a picture of the screen as target/start.png.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The main menu's scene restarts its animations for ever: Robolectric's own animation runner would play
        // them inside one idle without end; the framework's animations play as the screen is drawn.
        ShadowView.setUseRealViewAnimations(true);
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent's component names the activity class, which is loaded by name and
        // checked to be an Activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and makes the activity visible; the 3000 ms of idle
        // time then lets its startup work run.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Screens.idle(3000);
        System.out.println("Application: " + context.getClass().getName());
        System.out.println("Showing: " + activity.getClass().getName());

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels, height = metrics.heightPixels;
        View root = activity.getWindow().getDecorView();
        // Measuring with EXACTLY specs at the display size and laying out at (0, 0) gives the
        // decor view a full-screen size before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        // ARGB_8888 keeps full colour and alpha for the saved picture.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        // The path is relative to the working directory, and try-with-resources closes the stream
        // even if compress throws.
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + out.getAbsolutePath());
    }
}
