/*
 * Clears the busy state through the board's listener and reports a turn switch; EmptyTurnRunnable
 * reuses this run unchanged.
 */
package reversi.board;

/**
 * Runs on the UI thread after the computer had no legal move and the turn went back to the
 * player.
 */
public class NoMoveRunnable implements Runnable {
    public BoardView boardView;

    public NoMoveRunnable(BoardView boardView) {
        this.boardView = boardView;
    }

    @Override
    public void run() {
        boardView.listener.setBusy(false, true);
    }
}
