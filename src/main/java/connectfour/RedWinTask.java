/*
 * A UI-thread step of the win sequence that writes red's win into the activity's turn label and
 * turn picture.
 */
package connectfour;

import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.fourinarow.FourInARow;

/**
 * Runs on the UI thread when the highlight of red's four has played: the turn label and picture
 * name red (the player in one-player games) as the winner until the result screen opens.
 */
public class RedWinTask implements Runnable {
    public final BoardView source;

    public RedWinTask(BoardView source) {
        this.source = source;
    }

    @Override
    public void run() {
        // The view's context is cast to FourInARow, so this view must live in that activity.
        FourInARow activity = (FourInARow) source.getContext();
        // Two-player games name red; one-player games show the player-wins message.
        activity.turnText.setText(activity.getString(FourInARow.numberOfPlayers == 2 ? R.string.redwins : R.string.youwin));
        activity.turnImage.setImageBitmap(SpriteAssets.redPiece);
    }
}
