/*
 * Runnable the game thread posts to the UI thread so finishRace runs there.
 */
package renmeria;

public class RaceFinishRunner implements Runnable {
    public final GameView gameView;
    @Override
    public void run() {
        GameView.finishRace(gameView);
    }

    public RaceFinishRunner(GameView gameView) {
        this.gameView = gameView;
    }
}
