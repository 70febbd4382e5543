/*
 * Opens the race result screen once per race. The game view's finished flag turns any repeat run
 * into a no-op, and the first run also increments the application's counter.
 */
package renmeria;

import android.content.Intent;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.car_racer_game.car_raceer_Activity;
import telrolix.ir.twoplayers.car_racer_game.resultActivitycar;

public class ResultLauncher implements Runnable {
    public ResultLauncher(GameView gameView) {
        this.gameView = gameView;
    }

    public final GameView gameView;
    @Override
    public void run() {
        // Both finish paths can schedule this, so only the first one proceeds.
        if (gameView.finished) {
            return;
        }

        gameView.finished = true;
        Application.getInstance().incrementCounter();

        //Start RESULT  Activity
        Intent i = new Intent(car_raceer_Activity.activity, resultActivitycar.class);
        car_raceer_Activity.activity.startActivityForResult(i, 100);
    }
}
