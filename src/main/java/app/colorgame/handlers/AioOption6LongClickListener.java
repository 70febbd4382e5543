/*
 * Long-press handler for option 6: it sets option 6 as the pending source with its stored text in
 * secondaryName and turns on selectingTarget, so the next option touched completes the pair
 * through applySelection.
 */
package app.colorgame.handlers;

import android.view.View;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.color_game.colorgameAIO;

public class AioOption6LongClickListener implements View.OnLongClickListener {
    public final colorgameAIO aio;

    public AioOption6LongClickListener(colorgameAIO aio) {
        this.aio = aio;
    }

    @Override
    public boolean onLongClick(View v) {
        // Ignored after finishedState and while a source is already pending.
        if (aio.gameState == aio.finishedState) return false;
        if (aio.selectingTarget) return false;
        aio.sourceOption = 6;
        aio.secondaryName = Avval.storedText6;
        aio.selectingTarget = true;
        Application.showToast(aio.getString(R.string.selectoptnw));
        // True consumes the long press.
        return true;
    }
}
