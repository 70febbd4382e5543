package telrolix.ir.twoplayers.watchMind;

public class CountdownTick implements Runnable {

    public final CountdownTask task;

    public CountdownTick(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        AIO aio = task.aio;
        int tm = aio.roundTimer - aio.inc;
        // For example, roundTimer 8 and threshold 4 show 7, 6, 5, then "?". The timer stops and
        // inc is reset.
        if (tm <= aio.threshold) {
            aio.counter1 = aio.counterStart;
            task.timer.cancel();
            aio.inc = 0;
            aio.updatePlayerLabels(true,"?");
        } else {
            aio.updatePlayerLabels(true,String.valueOf(tm));
        }
    }
}
