package telrolix.ir.twoplayers.car_racer_game;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the host and the players do in the race tests: taps, surface callbacks, waiting on the countdown. */
public final class RaceTestSupport {
    private RaceTestSupport() {
    }

    /** A finger going down on the view, as the touch system delivers it. */
    public static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        v.dispatchTouchEvent(down);
        down.recycle();
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0);
        v.dispatchTouchEvent(up);
        up.recycle();
    }

    /** The host creating (true) or destroying (false) the game view's surface. */
    public static void surface(SurfaceView view, boolean created) {
        SurfaceHolder holder = view.getHolder();
        for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            if (created) {
                c.surfaceCreated(holder);
                c.surfaceChanged(holder, 0, 800, 1000);
            } else {
                c.surfaceDestroyed(holder);
            }
        }
    }

    /** About 2 s after the win, and not before, the race opens its result screen with request 100. */
    public static void assertResultScreenOpens(Activity race, Class<?> resultScreen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull("not before 2 s", shadowOf(race).getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ShadowActivity.IntentForResult next = shadowOf(race).getNextStartedActivityForResult();
        assertNotNull("result screen not started", next);
        assertEquals(resultScreen.getName(), next.intent.getComponent().getClassName());
        assertEquals(100, next.requestCode);
    }

    /** Runs the main looper (timers post to it from their own thread) until the condition holds. */
    public static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("condition not reached in " + millis + " ms", condition.getAsBoolean());
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The view in the tree whose text is exactly the given text. */
    public static View findByText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findByText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of every TextView in the tree, one after another. */
    public static String allText(View root) {
        if (root instanceof TextView) return ((TextView) root).getText().toString() + "\n";
        StringBuilder sb = new StringBuilder();
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(allText(g.getChildAt(i)));
        }
        return sb.toString();
    }

    /** The dialog on screen now. */
    public static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", d);
        assertTrue("dialog not showing", d.isShowing());
        return d;
    }

    /** Presses the button with this text on the dialog on screen. */
    public static void press(Dialog d, String text) {
        View b = findByText(d.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, b);
        b.performClick();
        idle(10);
    }

    /** Clicks the view in the activity that carries this text (buttons wired by android:onClick). */
    public static void click(Activity a, String text) {
        View v = findByText(a.getWindow().getDecorView(), text);
        assertNotNull("no view " + text, v);
        v.performClick();
        idle(10);
    }
}
