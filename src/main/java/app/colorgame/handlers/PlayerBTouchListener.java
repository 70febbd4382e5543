/*
 * Touch handler that forwards each finger-down to colorGame.playerBclicked with null as the view
 * argument; returning false leaves the event unconsumed.
 */
package app.colorgame.handlers;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.color_game.colorGame;

public class PlayerBTouchListener implements View.OnTouchListener {

    public final colorGame game;

    public PlayerBTouchListener(colorGame game) {
        this.game = game;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            game.playerBclicked(null);
        }
        return false;
    }

}
