package app.canoe;

/**
 * Lets the game thread hand launchResult to the UI thread, where a Handler can be created.
 */
public class ShowResultRunnable implements Runnable {
    public final CanoeGameView r;

    public ShowResultRunnable(CanoeGameView r){

        this.r=r;
    }

    @Override
    public void run() {
        CanoeGameView.launchResult(r);
    }
}
