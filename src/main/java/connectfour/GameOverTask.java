/*
 * Marks the view finished, so it stops taking touches, before asking BoardView.scheduleGameEnd to
 * end the game with code 3, the draw code that ResultScreenTask passes on.
 */
package connectfour;

/**
 * Runs on the UI thread when the last free cell is filled without a four: the board takes no more
 * touches, and the result screen opens as a draw after the same 2 s as a win.
 */
public class GameOverTask implements Runnable {
    public final BoardView source;

    public GameOverTask(BoardView source) {
        this.source = source;
    }

    @Override
    public void run() {
        source.finished = true;
        BoardView.scheduleGameEnd(source, 3);
    }
}
