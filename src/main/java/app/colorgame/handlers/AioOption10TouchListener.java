/*
 * Touch handler for option 10. On a finger-down it either completes a pending long-press selection
 * with option 10 as the target, or it registers an ordinary press of option 10 through
 * onOptionPressed, at most once while option10Pressed stays true.
 */
package app.colorgame.handlers;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.color_game.colorgameAIO;

public class AioOption10TouchListener implements View.OnTouchListener {

    public final colorgameAIO aio;

    public AioOption10TouchListener(colorgameAIO aio) {
        this.aio = aio;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (aio.selectingTarget) {
                // The target's stored text goes to primaryName; the source's text is already in
                // secondaryName.
                aio.primaryName = Avval.storedText10;
                colorgameAIO.applySelection(aio, aio.sourceOption, 10);
            } else {
                // No ordinary press counts while gameState is 0.
                if (aio.gameState == 0)
                    return false;
                if (aio.option10Pressed)
                    return false;

                aio.option10Pressed = true;
                aio.onOptionPressed(10);
            }
        }
        // Returning false leaves the event unconsumed, so the view can still detect a long press.
        return false;

    }

}
