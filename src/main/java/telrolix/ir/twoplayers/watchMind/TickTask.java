/*
 * Fires once per timer period on the Timer's own thread, counts the tick on the shared watchMind,
 * and posts a TickUpdater so the countdown is redrawn on the UI thread.
 */
package telrolix.ir.twoplayers.watchMind;

import java.util.Timer;
import java.util.TimerTask;

public class TickTask extends TimerTask {

    public final watchMind mind;
    public final Timer timer;

    @Override
    public void run() {
        mind.elapsedTicks++;

        mind.runOnUiThread(new TickUpdater(this));
    }

    public TickTask(watchMind mind, Timer timer) {
        this.mind = mind;
        this.timer = timer;
    }
}
