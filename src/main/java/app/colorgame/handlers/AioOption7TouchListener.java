/*
 * Touch handler for option 7. On a finger-down it either completes a pending selection with option
 * 7 as target through applySelection, or sends one ordinary press of option 7 to onOptionPressed,
 * guarded by option7Pressed.
 */
package app.colorgame.handlers;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.color_game.colorgameAIO;

public class AioOption7TouchListener implements View.OnTouchListener {

    public final colorgameAIO aio;

    public AioOption7TouchListener(colorgameAIO aio) {
        this.aio = aio;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (aio.selectingTarget) {
                // Target text goes to primaryName, matching secondaryName set by the long press.
                aio.primaryName = Avval.storedText7;
                colorgameAIO.applySelection(aio, aio.sourceOption, 7);
            } else {
                // Ordinary presses are ignored while gameState is 0.
                if (aio.gameState == 0)
                    return false;
                if (aio.option7Pressed)
                    return false;

                aio.option7Pressed = true;
                aio.onOptionPressed(7);
            }
        }
        // False leaves the event unconsumed so long presses still work.
        return false;

    }

}
