/*
 * Shows a short toast, using the game view's activity, telling the current player they cannot
 * move.
 */
package ludo;

import android.widget.Toast;

import telrolix.ir.twoplayers.R;

/**
 * Posted to the UI thread when the roll leaves the current player no piece to move. It only tells
 * the player; the game loop passes the turn after its countdown.
 */
public class NoMoveNotice implements Runnable {
    private final GameView game;

    public NoMoveNotice(GameView game) {
        this.game = game;
    }

    public void run() {
        // A Toast must be made on a thread with a Looper, which is why this runs as a task posted
        // to the UI thread.
        Toast.makeText(game.activity, R.string.youcantmove, Toast.LENGTH_SHORT).show();
    }
}
