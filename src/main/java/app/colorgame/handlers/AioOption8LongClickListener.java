/*
 * Long-press handler for option 8: it makes option 8 the pending source, keeping its stored text
 * in secondaryName, and sets selectingTarget so the next option touched completes the pair through
 * applySelection.
 */
package app.colorgame.handlers;

import android.view.View;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.color_game.colorgameAIO;

public class AioOption8LongClickListener implements View.OnLongClickListener {
    public final colorgameAIO aio;

    public AioOption8LongClickListener(colorgameAIO aio) {
        this.aio = aio;
    }

    @Override
    public boolean onLongClick(View v) {
        // Ignored in finishedState and while a source already waits.
        if (aio.gameState == aio.finishedState) return false;
        if (aio.selectingTarget) return false;
        aio.sourceOption = 8;
        aio.secondaryName = Avval.storedText8;
        aio.selectingTarget = true;
        Application.showToast(aio.getString(R.string.selectoptnw));
        // True consumes the long press.
        return true;
    }
}
