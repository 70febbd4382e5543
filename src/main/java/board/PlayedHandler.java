/*
 * Called by the board on each move to refresh the screen. Scores are refreshed once the move has
 * finished. When the turn changes, the label and icon are set for the side now to move. The turn
 * comes from the static ReversiActivity.blackToMove and the mode from numberofplayer, so both must
 * be current before setBusy runs.
 */
package board;

import reversi.board.BitmapAssets;
import reversi.board.OnPlayedListener;

import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.reversi.ReversiActivity;

/**
 * Keeps the Reversi screen's scores, turn label and turn icon in step with the board.
 */
public class PlayedHandler implements OnPlayedListener {
    public ReversiActivity activity;

    public PlayedHandler(ReversiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setBusy(boolean busy, boolean shouldSwitchTurn) {
        // While a move is still being played the discs are not final, so the scores wait.
        if (!busy) {
            activity.updateScores();
        }
        // When shouldSwitchTurn is false, the label and icon stay unchanged even if busy is false.
        if (shouldSwitchTurn) {
            if (ReversiActivity.blackToMove) {
                // In two-player mode black is named; otherwise the black side is addressed as the
                // person playing.
                activity.tvturn.setText(ReversiActivity.numberofplayer == 2 ? activity.getString(R.string.blackturn) : activity.getString(R.string.yourturn));
                activity.turnImage.setImageBitmap(BitmapAssets.whiteToBlack11);
            } else {
                activity.tvturn.setText(ReversiActivity.numberofplayer == 2 ? activity.getString(R.string.whiteturn) : activity.getString(R.string.cputurn));
                activity.turnImage.setImageBitmap(BitmapAssets.blackToWhite11);
            }
        }
    }
}
