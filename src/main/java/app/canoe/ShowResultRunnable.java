/*
 * Lets the game thread run launchResult on the UI thread, where its Handler has a Looper.
 */
package app.canoe;

public class ShowResultRunnable implements Runnable {
    public final CanoeGameView gameView;

    public ShowResultRunnable(CanoeGameView gameView){

        this.gameView=gameView;
    }

    @Override
    public void run() {
        CanoeGameView.launchResult(gameView);
    }
}
