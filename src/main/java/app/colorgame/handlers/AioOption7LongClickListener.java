/*
 * Long-press handler for option 7: it stores option 7 as sourceOption and its text as
 * secondaryName, then sets selectingTarget so the next option touched calls applySelection.
 */
package app.colorgame.handlers;

import android.view.View;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.color_game.colorgameAIO;

public class AioOption7LongClickListener implements View.OnLongClickListener {
    public final colorgameAIO aio;

    public AioOption7LongClickListener(colorgameAIO aio) {
        this.aio = aio;
    }

    @Override
    public boolean onLongClick(View v) {
        // Does nothing in finishedState or while a source is already pending.
        if (aio.gameState == aio.finishedState) return false;
        if (aio.selectingTarget) return false;
        aio.sourceOption = 7;
        aio.secondaryName = Avval.storedText7;
        aio.selectingTarget = true;
        Application.showToast(aio.getString(R.string.selectoptnw));
        // True consumes the long press.
        return true;
    }
}
