/*
 * Drives car 4 from finger-down events on its view: each one flags the game view as pressed,
 * counts the tap, and calls moveCar(4), leaving the event unconsumed.
 */
package renmeria;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.car_racer_game.car_raceer_Activity;

public class PlayerFourTouchListener implements View.OnTouchListener {
    public final car_raceer_Activity activity;

    public PlayerFourTouchListener(car_raceer_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            car_raceer_Activity.gameView.pressed = true;
            // From the sixth tap on, a still-visible countdown label is hidden.
            if (++activity.tapCount3 > 5
                    && activity.counterView.getVisibility() == View.VISIBLE) {
                activity.counterView.setVisibility(View.GONE);
            }

            car_raceer_Activity.gameView.moveCar(4);
        }
        return false;
    }
}
