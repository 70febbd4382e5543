package app.colorgame.handlers;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.color_game.colorGame;

/**
 * Second touch area for player A, calling playerAclicked on finger-down.
 */
public class PlayerAAltTouchListener implements View.OnTouchListener {

    public final colorGame game;

    public PlayerAAltTouchListener(colorGame game) {
        this.game = game;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            game.playerAclicked(null);
        }
        // Unconsumed, so the view still handles the event.
        return false;
    }

}
