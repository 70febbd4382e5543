/*
 * Counts a round's seconds on the Timer thread and passes each tick to the UI thread, along with
 * the Timer so the tick can cancel it.
 */
package telrolix.ir.twoplayers.watchMind;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    public final telrolix.ir.twoplayers.watchMind.AIO aio;
    public final Timer timer;
    public CountdownTask(AIO aio, Timer timer) {
        this.aio = aio;
        this.timer = timer;
    }
    @Override
    public void run() {
        aio.elapsedTicks++;
        aio.runOnUiThread(new CountdownTick(this));
    }
}
