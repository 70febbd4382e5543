package reversi.board;

/**
 * Told on the UI thread after a move or a pass, so the screen can show the new scores and turn.
 */
public interface OnPlayedListener {
    /**
     * @param busy             true while the board is still busy with a move
     * @param shouldSwitchTurn true when the turn has passed to the other side
     */
    void setBusy(boolean busy, boolean shouldSwitchTurn);
}
