/*
 * Runnable that runs the countdown before a colorGame round. It shows 3 with a fade, then a
 * java.util.Timer ticks every 1000 ms on its own thread, lowering game.countdown and posting all
 * view changes through runOnUiThread. When the count reaches 0 it hides the counter, shows both
 * colour words and the separator, starts wordTimer running RandomPickTask each second, and cancels
 * the countdown timer.
 */
package app.colorgame.handlers;

import android.view.View;

import telrolix.ir.twoplayers.color_game.colorGame;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownStarter implements Runnable {

    public final colorGame game;

    public CountdownStarter(colorGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        game.counterText.setVisibility(View.VISIBLE);
        game.counterText.setText("3");
        game.runOnUiThread(new FadeOutRunnable(game));

        // The first tick runs at 0 ms, so the count is lowered at once.
        game.countdownTimer = new Timer();
        game.countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Pre-decrement: with countdown at 3, ticks at 0, 1000 and 2000 ms give 2, 1 and
                // 0, so the 2 replaces the 3 almost at once and the words start at 2000 ms.
                if (--game.countdown == 0) {
                    // Countdown finished: show the colour words and start picking every second
                    game.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            game.counterText.setVisibility(View.GONE);
                            // currentPlayerId takes activePlayerId when the words appear.
                            game.currentPlayerId = game.activePlayerId;
                            game.color1Text.setVisibility(View.VISIBLE);
                            game.color2Text.setVisibility(View.VISIBLE);
                            game.separator.setVisibility(View.VISIBLE);
                            game.wordTimer = new Timer();
                            // The first pick runs at 0 ms, then one every 1000 ms.
                            game.wordTimer.scheduleAtFixedRate(new RandomPickTask(game), 0, 1000);
                        }
                    });
                    // Cancelling from inside the task stops further ticks; the current run still
                    // completes.
                    game.countdownTimer.cancel();
                } else {
                    game.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Views are changed only inside runOnUiThread, because this timer runs
                            // on a background thread.
                            game.counterText.setText("" + game.countdown);
                            game.runOnUiThread(new FadeOutRunnable(game));
                        }
                    });
                }
            }
        }, 0, 1000);
    }
}
