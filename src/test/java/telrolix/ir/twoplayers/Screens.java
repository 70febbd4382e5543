/*
 * Static helpers the Robolectric tests share for driving screens: finding controls by shown text,
 * pressing them, touching views, reaching dialogs, firing surface callbacks, stepping animations
 * and running the main looper. Every lookup walks the live view tree and skips anything that is
 * not VISIBLE, so a control inside a folded panel or a hidden lane cannot be found. The dialog
 * presses idle the looper afterwards, so work they post has run before the caller checks.
 */
package telrolix.ir.twoplayers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: what the players and the host do. Taps on what a control shows, finger touches, dialogs, the
 * surface of a game view, and waiting for the timers and game threads that post to the main looper.
 */
public final class Screens {
    /**
     * The private constructor prevents instances, since the class holds only static helpers.
     */
    private Screens() {
    }

    public static void tap(Activity activity, int textId) {
        tap(activity, activity.getString(textId));
    }

    /** Presses the shown control with this text, or the clickable group that holds it. */
    public static void tap(Activity activity, String text) {
        // The search is depth-first from the window's decor view and takes the first match, so
        // when the same text appears twice, the earlier visible one wins.
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null)
            throw new AssertionError("no control shows " + text);
        (view.isClickable() ? view : (View) view.getParent()).performClick();
    }

    /** Presses the button with this text on a dialog. */
    public static void press(Dialog dialog, String text) {
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
        idle();
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, BUTTON_NEGATIVE) of the dialog on screen. */
    public static void press(int button) {
        ((AlertDialog) shownDialog()).getButton(button).performClick();
        idle();
    }

    /** The shown view under root whose text is exactly this text. */
    public static View find(View root, String text) {
        // A root that is not VISIBLE hides its whole subtree, because the search never descends
        // into it.
        if (root.getVisibility() != View.VISIBLE)
            return null;
        // contentEquals compares the characters, so styled text matches its plain string. The
        // match is exact and case-sensitive.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** All the text that a view tree holds, a line for each text view. */
    public static String allText(View root) {
        StringBuilder b = new StringBuilder();
        // Buttons are text views, so their labels are included. Each text is followed by a
        // newline, in tree order.
        if (root instanceof TextView)
            b.append(((TextView) root).getText()).append('\n');
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                b.append(allText(((ViewGroup) root).getChildAt(i)));
        return b.toString();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A finger going down on the view and up again, as the touch system delivers it. */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events land at point 5,5 in the view's own coordinates, the up event 10 ms after
        // the down, so the view sees a single tap.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0);
        view.dispatchTouchEvent(down);
        // Each event is recycled once dispatched, because obtain takes it from a shared pool.
        down.recycle();
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 5, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Dialog> T latestDialog() {
        // The cast is unchecked, so asking for the wrong dialog type fails with a
        // ClassCastException at the caller's assignment. It returns null when no dialog has been
        // shown.
        return (T) ShadowDialog.getLatestDialog();
    }

    /** The dialog on screen now. */
    public static <T extends Dialog> T shownDialog() {
        T dialog = latestDialog();
        assertNotNull("no dialog shown", dialog);
        assertTrue("dialog not showing", dialog.isShowing());
        return dialog;
    }

    /** The host creating (true) or destroying (false) a game view's surface: its game thread starts or ends. */
    public static void surface(SurfaceView view, boolean created) {
        // Every callback registered on the view's holder is called, which is how a game view's own
        // callback hears about its surface.
        for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
            if (created)
                c.surfaceCreated(view.getHolder());
            else
                c.surfaceDestroyed(view.getHolder());
    }

    /** Plays an animation from its first frame past its end, as the screen's frames would. */
    public static void runToEnd(Animation animation) {
        long now = SystemClock.uptimeMillis();
        // The first call fixes the start time at now. The second lands 1 ms past the duration, so
        // the animation ends and its listener runs, or it restarts if it repeats.
        animation.getTransformation(now, new Transformation());
        animation.getTransformation(now + animation.getDuration() + 1, new Transformation());
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        // Only tasks already due run; the looper's clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock go on by this time, running what falls due. */
    public static void idle(long millis) {
        // The clock moves forward by this time, so delayed posts falling inside it also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Timers and game threads post to the main looper from their own threads: runs what they post until the
     * condition holds. The looper's clock stays where it is.
     */
    public static void waitFor(BooleanSupplier condition, long millis) {
        // The deadline uses the wall clock, because the posting threads run in real time while the
        // looper clock stands still.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("not reached in " + millis + " ms");
            try {
                // Sleeping gives the timer and game threads time to post before the looper is
                // idled again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
