/*
 * Drives a real PuzzleActivity under Robolectric and checks tile behaviour through touch events
 * sent by Tiles. Each test opens a fresh board for image 4, picks a misplaced tile together with
 * the tile that occupies its home cell, and compares rects before and after the gesture. The rects
 * are copied before dragging so later moves of a tile cannot change the saved values.
 */
package app.puzzle.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.puzzle.PuzzleActivity;
import telrolix.ir.twoplayers.Screens;

/** How tiles move on a one-player board: a drop swaps, a tile in its own cell is locked, a drop elsewhere goes back. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleTileTest {

    private SinglePlayerPuzzleBoard open() {
        Intent intent = new Intent(Application.instance, PuzzleActivity.class).putExtra("img", 4);
        PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
        // Waits 1100 ms of idle time so the work the activity posts at start has run before the
        // board is read.
        Screens.idle(1100);
        return activity.board;
    }

    /** A misplaced tile whose own cell holds another misplaced tile. */
    private static PuzzleTile[] pair(SinglePlayerPuzzleBoard board) {
        // Scans ordered pairs in tileList order and returns the first match, so a tile that is
        // already in place is never picked again as the first of a pair.
        for (PuzzleTile a : board.tileList)
            for (PuzzleTile b : board.tileList)
                if (!a.inPlace && b != a && b.getBounds().equals(a.initialBounds))
                    return new PuzzleTile[]{a, b};
        throw new AssertionError("no misplaced pair");
    }

    @Test
    public void droppingATileOnAnotherSwapsThemAndLocksTheOneInItsCell() {
        SinglePlayerPuzzleBoard board = open();
        PuzzleTile[] pair = pair(board);
        Rect from = new Rect(pair[0].getBounds());

        // The drop target is pair[0]'s home cell, where pair[1] currently sits.
        Tiles.drag(pair[0], pair[1].getBounds());

        // A swap puts pair[0] exactly on its home cell and pair[1] on the rect pair[0] started
        // from.
        assertEquals(pair[0].initialBounds, pair[0].getBounds());
        assertEquals(from, pair[1].getBounds());
        assertTrue(pair[0].inPlace);
        // getLeft is the view's laid-out position, so this checks that the tile was really placed,
        // not only that its recorded bounds changed.
        assertEquals(from.left, pair[1].getLeft());

        // onTouchEvent returning false on ACTION_DOWN shows the lock: the tile takes no new drag.
        assertFalse(Tiles.touch(pair[0], MotionEvent.ACTION_DOWN, 0, 0));
        // a tile still out of its cell (pair[1] is in its own when the two had swapped cells)
        PuzzleTile loose = pair(board)[0];
        Rect back = new Rect(loose.getBounds());
        // Dropping onto a locked tile does not swap: the loose tile returns to its start and the
        // locked one stays home.
        Tiles.drag(loose, pair[0].getBounds());
        assertEquals(back, loose.getBounds());
        assertEquals(pair[0].initialBounds, pair[0].getBounds());
    }

    @Test
    public void aTileLetGoAwayFromOthersGoesBackEvenAfterPassingOverOne() {
        SinglePlayerPuzzleBoard board = open();
        PuzzleTile[] pair = pair(board);
        Rect from = new Rect(pair[0].getBounds());
        Rect over = new Rect(pair[1].getBounds());

        // press leaves the finger down over pair[1], which highlights it. Moving back to (0, 0),
        // the down point, takes the tile off pair[1], and the highlight clears after layout.
        Tiles.press(pair[0], over);
        assertTrue(pair[1].highlighted);
        Tiles.touch(pair[0], MotionEvent.ACTION_MOVE, 0, 0);
        Tiles.layout();
        assertFalse(pair[1].highlighted);
        Tiles.touch(pair[0], MotionEvent.ACTION_UP, 0, 0);
        Tiles.layout();

        // Both original rects are restored, so passing over pair[1] caused no swap.
        assertEquals(from, pair[0].getBounds());
        assertEquals(over, pair[1].getBounds());
    }

    @Test
    public void tilesRefuseTouchesWhileTheSlotsPanelCoversTheBoard() {
        SinglePlayerPuzzleBoard board = open();
        // While loadPanel is visible the tile returns false. Hiding it restores touches for the
        // same tile, since pair finds the same pair on an unchanged board.
        board.activity.loadPanel.setVisibility(View.VISIBLE);

        assertFalse(Tiles.touch(pair(board)[0], MotionEvent.ACTION_DOWN, 0, 0));
        board.activity.loadPanel.setVisibility(View.GONE);
        assertTrue(Tiles.touch(pair(board)[0], MotionEvent.ACTION_DOWN, 0, 0));
    }
}
