package telrolix.ir.twoplayers.watchMind;

public class CountdownTick implements Runnable {

    public final CountdownTask task;

    public CountdownTick(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AIO aio = task.aio;
        int tm = aio.roundTimer - aio.elapsedTicks;
        // For example, roundTimer 8 and threshold 4 show 7, 6, 5, then "?". The timer stops and
        // elapsedTicks is reset.
        if (tm <= aio.threshold) {
            aio.countdownState = aio.counterStart;
            task.timer.cancel();
            aio.elapsedTicks = 0;
            aio.updatePlayerLabels(true,"?");
        } else {
            aio.updatePlayerLabels(true,String.valueOf(tm));
        }
    }
}
