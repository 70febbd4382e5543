/*
 * The last step of a connect-four game: it builds an intent for resultActivitysidebyside carrying
 * a game tag and the winner code, and starts it for a result.
 */
package connectfour;

import android.content.Intent;

import telrolix.ir.twoplayers.fourinarow.FourInARow;
import telrolix.ir.twoplayers.fourinarow.resultActivitysidebyside;

/**
 * Opens the result screen for the game that source has just ended. winner is 1 for red (the
 * player in one-player games), 2 for yellow (the CPU) and 3 for a draw. Request code 100 brings
 * the answer back to FourInARow.onActivityResult.
 */
public class ResultScreenTask implements Runnable {
    public final BoardView source;
    public final int winner;

    public ResultScreenTask(BoardView source, int winner) {
        this.source = source;
        this.winner = winner;
    }

    @Override
    public void run() {
        // Uses the static FourInARow.currentActivity rather than source's context, so that field
        // must point at the live game screen when this runs.
        Intent intent = new Intent(FourInARow.currentActivity, resultActivitysidebyside.class);
        intent.putExtra("from", "four");
        intent.putExtra("who", winner);
        FourInARow.currentActivity.startActivityForResult(intent, 100);
    }
}
