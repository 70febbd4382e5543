/*
 * Touch handler for option 9. On a finger-down it either finishes a pending selection with option
 * 9 as target, or reports an ordinary press through onOptionPressed, only once while
 * option9Pressed is true.
 */
package app.colorgame.handlers;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.color_game.colorgameAIO;

public class AioOption9TouchListener implements View.OnTouchListener {

    public final colorgameAIO aio;

    public AioOption9TouchListener(colorgameAIO aio) {
        this.aio = aio;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (aio.selectingTarget) {
                // The target's stored text goes to primaryName before the pair is applied.
                aio.primaryName = Avval.storedText9;
                colorgameAIO.applySelection(aio, aio.sourceOption, 9);
            } else {
                // No press counts while gameState is 0.
                if (aio.gameState == 0)
                    return false;
                if (aio.option9Pressed)
                    return false;

                aio.option9Pressed = true;
                aio.onOptionPressed(9);
            }
        }
        // False keeps the event open, so long presses can still fire.
        return false;

    }

}
