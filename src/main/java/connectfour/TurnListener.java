/*
 * A single callback through which the board reports each move, so the screen can refresh its turn
 * display.
 */
package connectfour;

/**
 * Told by BoardView when a move is made: byPlayer is true when the piece was dropped by a tap and
 * false when a piece has landed without a win; yellowTurn is true when yellow (player 2, the CPU
 * in one-player games) moves next.
 */
public interface TurnListener {
    void onTurnChanged(boolean byPlayer, boolean yellowTurn);
}
