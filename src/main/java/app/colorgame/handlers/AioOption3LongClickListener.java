/*
 * Long-press handler for option 3: it stores option 3 as sourceOption and its text as
 * secondaryName, then sets selectingTarget so the next option touch completes the pair through
 * applySelection.
 */
package app.colorgame.handlers;

import android.view.View;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.color_game.colorgameAIO;

public class AioOption3LongClickListener implements View.OnLongClickListener {
    public final colorgameAIO aio;

    public AioOption3LongClickListener(colorgameAIO aio) {
        this.aio = aio;
    }

    @Override
    public boolean onLongClick(View v) {
        // Does nothing after the game is in finishedState or while a source is already pending.
        if (aio.gameState == aio.finishedState) return false;
        if (aio.selectingTarget) return false;
        aio.sourceOption = 3;
        aio.secondaryName = Avval.storedText3;
        aio.selectingTarget = true;
        Application.showToast(aio.getString(R.string.selectoptnw));
        // True consumes the long press.
        return true;
    }
}
