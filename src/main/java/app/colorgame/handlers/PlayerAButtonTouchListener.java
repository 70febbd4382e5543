/*
 * Forwards each finger-down on player A's button to the shared colorGame by calling playerAclicked
 * with null instead of the touched view.
 */
package app.colorgame.handlers;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.color_game.colorGame;

/**
 * Player A's button, calling playerAclicked on finger-down.
 */
public class PlayerAButtonTouchListener implements View.OnTouchListener {

    public final colorGame game;

    public PlayerAButtonTouchListener(colorGame game) {
        this.game = game;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_DOWN calls through, so a press and its release count once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            game.playerAclicked(null);
        }
        // Unconsumed, so the view still handles the event.
        return false;
    }

}
