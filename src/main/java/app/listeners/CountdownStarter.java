/*
 * Runs the countdown before a round. A Timer ticks every second on a background thread and
 * decrements the shared countdownStart counter on the watchMind activity. Each label change is
 * posted back to the UI thread. At zero it hands the turn to activePlayer, clears both players'
 * delta lists, shows both timers and asks for the next questions.
 */
package app.listeners;

import android.view.View;

import telrolix.ir.twoplayers.watchMind.watchMind;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownStarter implements Runnable {
    public final watchMind mind;

    public CountdownStarter(watchMind mind) {
        this.mind = mind;
    }

    @Override
    public void run() {
        mind.counterText.setVisibility(View.VISIBLE);
        mind.counterText.setText("3");
        mind.runOnUiThread(new CountdownTick(mind));
        mind.countdownTimer = new Timer();
        // Ticks once per second; at zero the round starts
        mind.countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mind.countdownStart--;
                if (mind.countdownStart == 0) {
                    mind.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mind.counterText.setVisibility(View.GONE);
                            mind.currentTurn = mind.activePlayer;
                            mind.playerADeltas.clear();
                            mind.playerBDeltas.clear();
                            mind.timerTextA.setVisibility(View.VISIBLE);
                            mind.timerTextB.setVisibility(View.VISIBLE);
                            mind.showNextQuestions(null);
                        }
                    });
                    // Cancelling stops the repeating task, and the return keeps this last tick
                    // from posting a "0" label.
                    mind.countdownTimer.cancel();
                    return;
                }
                mind.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mind.counterText.setText("" + mind.countdownStart);
                        mind.runOnUiThread(new CountdownTick(mind));
                    }
                });
            }
        }, 0, 1000);
    }
}
