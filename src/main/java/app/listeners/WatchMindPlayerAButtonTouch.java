/*
 * Forwards each finger-down on player A's button to the shared watchMind game.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.watchMind.watchMind;

public class WatchMindPlayerAButtonTouch implements View.OnTouchListener {
    public final watchMind mind;

    public WatchMindPlayerAButtonTouch(watchMind mind) {
        this.mind = mind;
    }

    /**
     * Acts only on ACTION_DOWN; returning false leaves the event unconsumed, so the view still
     * handles it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        // Null is passed for the view argument, so playerAclicked gets no view from this path.
        mind.playerAclicked(null);
        return false;
    }
}
