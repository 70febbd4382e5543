/*
 * Turns a finger-down on option 1 into one of two actions on the shared colorgameAIO: picking
 * option 1 as the target of a pending selection, or submitting an answer.
 */
package app.colorgame.handlers;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.color_game.colorgameAIO;

/**
 * Handles touches on option 1: either it is the target of a pending long-press selection, or it is
 * a normal answer press.
 */
public class AioOption1TouchListener implements View.OnTouchListener {

    public final colorgameAIO aio;

    public AioOption1TouchListener(colorgameAIO aio) {
        this.aio = aio;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // While a long-pressed option waits for a target, this option becomes the target
            if (aio.selectingTarget) {
                // This branch runs before the gameState check, so a target can be picked even
                // while gameState is 0.
                aio.primaryName = Avval.storedText1;
                colorgameAIO.applySelection(aio, aio.sourceOption, 1);
            } else {
                if (aio.gameState == 0)
                    return false;
                if (aio.option1Pressed)
                    return false;

                // Set before onOptionPressed; RoundTimerTask clears it with each new word, so
                // extra taps on one word return early.
                aio.option1Pressed = true;
                aio.onOptionPressed(1);
            }
        }
        // Leaves the event unconsumed so the view can still detect a long press.
        return false;

    }

}
