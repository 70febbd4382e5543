/*
 * Turns a finger-down on option 3 into one of two actions on the shared colorgameAIO: picking
 * option 3 as the target of a pending selection, or submitting an answer.
 */
package app.colorgame.handlers;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.color_game.colorgameAIO;

/**
 * Handles touches on option 3: either it is the target of a pending long-press selection, or it is
 * a normal answer press.
 */
public class AioOption3TouchListener implements View.OnTouchListener {

    public final colorgameAIO aio;

    public AioOption3TouchListener(colorgameAIO aio) {
        this.aio = aio;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // While a long-pressed option waits for a target, this option becomes the target
            if (aio.selectingTarget) {
                // This branch runs before the gameState check, so a target can be picked even
                // while gameState is 0.
                aio.primaryName = Avval.storedText3;
                colorgameAIO.applySelection(aio, aio.sourceOption, 3);
            } else {
                if (aio.gameState == 0)
                    return false;
                if (aio.option3Pressed)
                    return false;

                // Set before onOptionPressed; RoundTimerTask clears it with each new word, so
                // extra taps on one word return early.
                aio.option3Pressed = true;
                aio.onOptionPressed(3);
            }
        }
        // Leaves the event unconsumed so the view can still detect a long press.
        return false;

    }

}
