/*
 * Touch handler for option 8. On a finger-down it either finishes a pending selection by calling
 * applySelection with option 8 as target, or reports one press of option 8 to onOptionPressed
 * while option8Pressed is still false.
 */
package app.colorgame.handlers;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.color_game.colorgameAIO;

public class AioOption8TouchListener implements View.OnTouchListener {

    public final colorgameAIO aio;

    public AioOption8TouchListener(colorgameAIO aio) {
        this.aio = aio;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (aio.selectingTarget) {
                // The target's stored text goes to primaryName.
                aio.primaryName = Avval.storedText8;
                colorgameAIO.applySelection(aio, aio.sourceOption, 8);
            } else {
                // Ordinary presses don't count while gameState is 0.
                if (aio.gameState == 0)
                    return false;
                if (aio.option8Pressed)
                    return false;

                aio.option8Pressed = true;
                aio.onOptionPressed(8);
            }
        }
        // False keeps the event open, so the long-press listener still fires.
        return false;

    }

}
