/*
 * Runs on the UI thread for each tick, showing the remaining count on both timer texts until the
 * countdown ends, then cancelling the timer and unlocking both players.
 */
package telrolix.ir.twoplayers.watchMind;

public class TickUpdater implements Runnable {

    public final TickTask task;

    public TickUpdater(TickTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        int number = task.mind.targetTime - task.mind.elapsedTicks;

        // thresholdOffset is targetTime minus 4, so this holds once elapsedTicks reaches 4: with
        // targetTime 10, ticks 1 to 3 show 9, 8 and 7, and tick 4 ends the countdown.
        if (number <= task.mind.thresholdOffset) {

            // Countdown over: hide the time and let both players press
            task.timer.cancel();
            task.mind.elapsedTicks = 0;

            task.mind.timerTextA.setText("?");
            task.mind.timerTextB.setText("?");


            task.mind.playerALocked = false;
            task.mind.playerBLocked = false;

        } else {

            task.mind.timerTextA.setText(String.valueOf(number));
            task.mind.timerTextB.setText(String.valueOf(task.mind.targetTime - task.mind.elapsedTicks));
        }

    }
}
