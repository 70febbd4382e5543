/*
 * Adds no behaviour of its own and inherits NoMoveRunnable's run, which releases the busy state
 * and switches the turn.
 */
package reversi.board;

/**
 * Runs on the UI thread after the side to move had no legal move and the turn passed.
 */
public class EmptyTurnRunnable extends NoMoveRunnable {
    public EmptyTurnRunnable(BoardView boardView) {
        super(boardView);
    }
}
