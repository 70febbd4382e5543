/*
 * Starts ReversiActivity with the player count the menus send and plays the host's part for the
 * board surface, so tests can start and stop the game thread. A test constructs it, may lay out a
 * position, calls createSurface, then taps squares and reads owners. Board state is read and
 * written through ReversiActivity's static fields.
 */
package telrolix.ir.twoplayers.reversi;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import model.Cell;
import reversi.board.BoardView;
import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Screens;

/**
 * Runs ReversiActivity as the menus start it, doing the host's part for the board's surface.
 */
final class ReversiGame {
    /**
     * Holds the built activity's lifecycle.
     */
    final ActivityController<ReversiActivity> controller;
    final ReversiActivity activity;
    /**
     * True between createSurface and destroySurface, so the surface is torn down once and never
     * when it was not created.
     */
    boolean surface;

    /** players as the menus send it; level, when not 0, is stored first as the chosen difficulty. */
    ReversiGame(int players, int level) {
        if (level != 0) {
            // Written before the activity is built, so the activity reads this level when it
            // starts.
            Application.getInstance().preferencesEditor.putInt("default_reversi_level", level).apply();
        }
        Intent intent = new Intent(Application.getInstance(), ReversiActivity.class);
        intent.putExtra("numberofplayer", players);
        controller = Robolectric.buildActivity(ReversiActivity.class, intent).setup();
        activity = controller.get();
        Screens.idle();
    }

    BoardView board() {
        // A static field, so it refers to the board of whichever activity set it last.
        return ReversiActivity.boardView;
    }

    /** The host creates the surface: the game thread starts. */
    void createSurface() {
        surface = true;
        Screens.surface(board(), true);
    }

    /** Stops the game thread, as the host does when the surface goes. */
    void destroySurface() {
        if (surface) {
            surface = false;
            Screens.surface(board(), false);
        }
    }

    /** Puts rows of '.', 'B' and 'W' on the board before the surface exists, as a resumed game. */
    void position(boolean blackToMove, String... rows) {
        // Expects 8 rows of at least 8 characters. '.', 'B' and 'W' map to owners 0, 1 and 2; any
        // other character gives -1.
        for (int r = 0; r < 8; r++)
            for (int c = 0; c < 8; c++)
                ReversiActivity.boardCells[r][c] = new Cell((byte) ".BW".indexOf(rows[r].charAt(c)), (byte) 0);
        ReversiActivity.blackToMove = blackToMove;
        // The surface then counts as created before, so it keeps this board.
        ReversiActivity.surfaceCount = 1;
    }

    /** A finger lifted over the middle of a square. */
    boolean tap(int row, int col) {
        BoardView v = board();
        // Each square spans 125 thousandths of the view, and +62 aims at its middle. For example,
        // column 3 gives 437/1000 of the width.
        float x = (col * 125 + 62) / 1000f * v.getWidth();
        float y = (row * 125 + 62) / 1000f * v.getHeight();
        long now = SystemClock.uptimeMillis();
        // Only a lift event is sent, and its return value is onTouch's.
        return v.onTouch(v, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    int owner(int row, int col) {
        // 0 is empty, 1 black and 2 white, matching the mapping in position.
        return ReversiActivity.boardCells[row][col].owner;
    }
}
