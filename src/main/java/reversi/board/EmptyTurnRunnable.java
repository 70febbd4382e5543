package reversi.board;

/**
 * Runs on the UI thread after the side to move had no legal move and the turn passed.
 */
public class EmptyTurnRunnable implements Runnable {
    public BoardView boardView;

    public EmptyTurnRunnable(BoardView boardView) {
        this.boardView = boardView;
    }

    @Override
    public void run() {
        boardView.listener.setBusy(false, true);
    }
}
