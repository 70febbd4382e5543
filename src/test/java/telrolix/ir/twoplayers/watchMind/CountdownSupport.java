package telrolix.ir.twoplayers.watchMind;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the players and the host do in the countdown tests: finger downs, waiting on the timers, dialogs. */
final class CountdownSupport {
    private CountdownSupport() {
    }

    /** A finger going down on the view, as the touch system delivers it. */
    static void touch(View v) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        v.dispatchTouchEvent(down);
        down.recycle();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The round timers are real threads posting to the main looper: runs it until the condition holds. */
    static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached in " + millis + " ms", condition.getAsBoolean());
    }

    /** Returns at the start of a new millisecond, so that a timed press right after it is exact. */
    static long freshMillis() {
        long t = System.currentTimeMillis();
        long now;
        while ((now = System.currentTimeMillis()) == t) {
        }
        return now;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static AlertDialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", d);
        assertTrue("dialog not showing", d.isShowing());
        return (AlertDialog) d;
    }

    /** All the text a view tree shows, one piece a line. */
    static String allText(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(allText(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
