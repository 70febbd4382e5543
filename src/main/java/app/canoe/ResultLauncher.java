/*
 * Opens the result screen at most once per race. The first run sets finished, so later runs from
 * either winner check return early. That first run then increments the application counter and
 * starts resultActivitycanoe for a result with request code 100.
 */
package app.canoe;

import android.content.Intent;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.canoe_racer_game.car_racer_game.canoe_raceer_Activity;
import telrolix.ir.twoplayers.canoe_racer_game.car_racer_game.resultActivitycanoe;

public class ResultLauncher implements Runnable {
    public final CanoeGameView gameView;

    public ResultLauncher(CanoeGameView gameView){

        this.gameView=gameView;
    }
    @Override
    public void run() {
        if (gameView.finished)
            return;
        gameView.finished = true ;
        Intent i = new Intent(canoe_raceer_Activity.activity, resultActivitycanoe.class);
        Application.getInstance().incrementCounter();
        canoe_raceer_Activity.activity.startActivityForResult(i, 100);
    }
}
