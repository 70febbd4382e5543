/*
 * Holds the BoardView whose listener it notifies, and sets the activity's static ready flag when
 * run.
 */
package reversi.board;

import telrolix.ir.twoplayers.reversi.ReversiActivity;

/**
 * Runs on the UI thread once a move's flips have finished and the turn has switched. The scores
 * are shown first; only then does the board look for hints and passes again, so a game that ends
 * now is judged on the final scores.
 */
public class FillDoneRunnable implements Runnable {
    public BoardView boardView;

    public FillDoneRunnable(BoardView boardView) {
        this.boardView = boardView;
    }

    @Override
    public void run() {
        boardView.listener.setBusy(false, true);
        // Set only after setBusy returns, so anything that polls boardReady sees it after the
        // listener has updated the screen.
        ReversiActivity.boardReady = true;
    }
}
