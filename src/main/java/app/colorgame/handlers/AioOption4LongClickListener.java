/*
 * Long-press handler for option 4: it marks option 4 as the pending source, with its stored text
 * in secondaryName, and sets selectingTarget so the next option touched calls applySelection.
 */
package app.colorgame.handlers;

import android.view.View;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.color_game.colorgameAIO;

public class AioOption4LongClickListener implements View.OnLongClickListener {
    public final colorgameAIO aio;

    public AioOption4LongClickListener(colorgameAIO aio) {
        this.aio = aio;
    }

    @Override
    public boolean onLongClick(View v) {
        // Skipped in finishedState and while a source already waits, keeping that source.
        if (aio.gameState == aio.finishedState) return false;
        if (aio.selectingTarget) return false;
        aio.sourceOption = 4;
        aio.secondaryName = Avval.storedText4;
        aio.selectingTarget = true;
        Application.showToast(aio.getString(R.string.selectoptnw));
        // True consumes the long press.
        return true;
    }
}
