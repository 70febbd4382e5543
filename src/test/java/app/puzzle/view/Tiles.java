/*
 * Sends synthetic MotionEvents straight to a tile's onTouchEvent, and idles briefly after each
 * gesture step so layout changes apply before tests read bounds.
 */
package app.puzzle.view;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.List;
import telrolix.ir.twoplayers.Screens;

/** Test helper: moves puzzle tiles with a finger's touch events, letting the board lay out in between. */
public final class Tiles {

    /** Lays the window out again (the looper is paused). */
    public static void layout() {
        Screens.idle(20);
    }

    public static boolean touch(PuzzleTile tile, int action, int x, int y) {
        // Down time, event time and meta state are all 0; only the action and the x, y offset from
        // the ACTION_DOWN at (0, 0) vary.
        return tile.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Puts a finger on the tile and moves it until the tile's centre is at the centre of the given cell. */
    public static Point press(PuzzleTile tile, Rect cell) {
        // The offset between centres: a tile centred at (50, 50) aimed at a cell centred at (150,
        // 50) moves by (100, 0).
        Point moved = new Point(cell.centerX() - tile.getBounds().centerX(), cell.centerY() - tile.getBounds().centerY());
        touch(tile, MotionEvent.ACTION_DOWN, 0, 0);
        touch(tile, MotionEvent.ACTION_MOVE, moved.x, moved.y);
        layout();
        // Returned so drag can lift the finger at the same offset without another move.
        return moved;
    }

    /** Drags the tile onto the given cell and lets go there. */
    public static void drag(PuzzleTile tile, Rect cell) {
        Point moved = press(tile, cell);
        touch(tile, MotionEvent.ACTION_UP, moved.x, moved.y);
        layout();
    }

    /** Drags every misplaced tile onto its own cell, which swaps it with the tile there. */
    public static void solve(List<PuzzleTile> tiles) {
        for (PuzzleTile tile : tiles)
            if (!tile.inPlace)
                drag(tile, tile.initialBounds);
    }
}
