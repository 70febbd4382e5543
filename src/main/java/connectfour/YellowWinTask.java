/*
 * A UI-thread step of the win sequence that writes yellow's win into the activity's turn label and
 * turn picture.
 */
package connectfour;

import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.fourinarow.FourInARow;

/**
 * Runs on the UI thread when the highlight of yellow's four has played: the turn label and picture
 * name yellow (the CPU in one-player games) as the winner until the result screen opens.
 */
public class YellowWinTask implements Runnable {
    public final BoardView source;

    public YellowWinTask(BoardView source) {
        this.source = source;
    }

    @Override
    public void run() {
        // The cast means this view must live in a FourInARow activity.
        FourInARow activity = (FourInARow) source.getContext();
        // Two-player games name yellow; one-player games show the CPU-win message.
        activity.turnText.setText(activity.getString(FourInARow.numberOfPlayers == 2 ? R.string.yellowwins : R.string.cpuwin));
        activity.turnImage.setImageBitmap(SpriteAssets.yellowPiece);
    }
}
