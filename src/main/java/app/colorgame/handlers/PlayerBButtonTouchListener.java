/*
 * Forwards each finger-down on player B's button to the shared colorGame by calling playerBclicked
 * with null instead of the touched view.
 */
package app.colorgame.handlers;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.color_game.colorGame;

/**
 * Player B's button, with the same behaviour as PlayerBTouchListener.
 */
public class PlayerBButtonTouchListener implements View.OnTouchListener {

    public final colorGame game;

    public PlayerBButtonTouchListener(colorGame game) {
        this.game = game;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_DOWN calls through, so a press and its release count once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            game.playerBclicked(null);
        }
        // Left unconsumed for the view.
        return false;
    }

}
