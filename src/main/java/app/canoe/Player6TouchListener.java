/*
 * Touch listener for pad 6: each ACTION_DOWN counts a tap in tapCount6, hides the countdown view
 * after more than five taps, and calls onPlayerMove(6) for player2's boat.
 */
package app.canoe;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.canoe_racer_game.car_racer_game.canoe_raceer_Activity;

public class Player6TouchListener implements View.OnTouchListener  {
    public final canoe_raceer_Activity r;

    public Player6TouchListener(canoe_raceer_Activity r){

        this.r=r;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            {
                r.gameView.touched = true ;
                r.tapCount6++;
                if (r.tapCount6 > 5){
                    if (r.counterView.getVisibility() == View.VISIBLE)
                        r.counterView.setVisibility(View.GONE);
                }
                r.gameView.onPlayerMove(6);
            }
        }
        // Returning false leaves the touch unconsumed, so later events of the same gesture don't
        // reach this listener.
        return false;
    }
    }
