/*
 * Touch listener for pad 2, ignored entirely when playerCount is 4. Otherwise each ACTION_DOWN
 * counts a tap in tapCount2, hides the countdown view after more than five taps, and calls
 * onPlayerMove(2) for player1's boat.
 */
package app.canoe;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.canoe_racer_game.car_racer_game.canoe_raceer_Activity;

public class Player2TouchListener implements View.OnTouchListener  {
    public final canoe_raceer_Activity r;

    public Player2TouchListener(canoe_raceer_Activity r){

        this.r=r;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (canoe_raceer_Activity.playerCount == 4)
            return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            r.gameView.touched = true ;
            r.tapCount2++;
            if (r.tapCount2 > 5){
                if (r.counterView.getVisibility() == View.VISIBLE)
                    r.counterView.setVisibility(View.GONE);
            }
            r.gameView.onPlayerMove(2);
        }
        return false;
    }

    }
