/*
 * Touch handler that forwards each finger-down to colorGame.playerAclicked with null as the view
 * argument; returning false leaves the event unconsumed.
 */
package app.colorgame.handlers;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.color_game.colorGame;

public class PlayerATouchListener implements View.OnTouchListener {

    public final colorGame game;

    public PlayerATouchListener(colorGame game) {
        this.game = game;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            game.playerAclicked(null);
        }
        return false;
    }

}
