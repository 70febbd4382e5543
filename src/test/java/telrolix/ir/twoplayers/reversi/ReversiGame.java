package telrolix.ir.twoplayers.reversi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import model.Cell;
import reversi.board.BoardView;
import telrolix.ir.twoplayers.Application;

/**
 * Runs ReversiActivity as the menus start it, doing the host's part for the board's surface.
 */
final class ReversiGame {
    final ActivityController<ReversiActivity> controller;
    final ReversiActivity activity;
    boolean surface;

    /** players as the menus send it; level, when not 0, is stored first as the chosen difficulty. */
    ReversiGame(int players, int level) {
        if (level != 0) {
            Application.getInstance().preferencesEditor.putInt("default_reversi_level", level).apply();
        }
        Intent intent = new Intent(Application.getInstance(), ReversiActivity.class);
        intent.putExtra("numberofplayer", players);
        controller = Robolectric.buildActivity(ReversiActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    BoardView board() {
        return ReversiActivity.boardView;
    }

    /** The host creates the surface: the game thread starts. */
    void createSurface() {
        surface = true;
        for (SurfaceHolder.Callback c : shadowOf(board()).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(board().getHolder());
        }
    }

    /** Stops the game thread, as the host does when the surface goes. */
    void destroySurface() {
        if (surface) {
            surface = false;
            for (SurfaceHolder.Callback c : shadowOf(board()).getFakeSurfaceHolder().getCallbacks()) {
                c.surfaceDestroyed(board().getHolder());
            }
        }
    }

    /** Puts rows of '.', 'B' and 'W' on the board before the surface exists, as a resumed game. */
    void position(boolean blackToMove, String... rows) {
        for (int r = 0; r < 8; r++)
            for (int c = 0; c < 8; c++)
                ReversiActivity.boardCells[r][c] = new Cell((byte) ".BW".indexOf(rows[r].charAt(c)), (byte) 0);
        ReversiActivity.blackToMove = blackToMove;
        // The surface then counts as created before, so it keeps this board.
        ReversiActivity.gameState = 1;
    }

    /** A finger lifted over the middle of a square. */
    boolean tap(int row, int col) {
        BoardView v = board();
        float x = (col * 125 + 62) / 1000f * v.getWidth();
        float y = (row * 125 + 62) / 1000f * v.getHeight();
        long now = SystemClock.uptimeMillis();
        return v.onTouch(v, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Clicks the view of the activity that shows this text, as a finger would. */
    static void click(android.app.Activity activity, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<android.view.View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty())
            throw new AssertionError("nothing shows " + text);
        found.get(0).performClick();
    }

    int owner(int row, int col) {
        return ReversiActivity.boardCells[row][col].owner;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the game thread, running what it posts to the UI thread meanwhile. */
    void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("the game thread did not get there");
            idle();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** Lets posted work due within the given time run. */
    void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
