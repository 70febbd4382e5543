/*
 * Long-press handler for option 10 of colorgameAIO: it makes option 10 the source of a pending
 * selection, keeps its stored text in secondaryName and sets selectingTarget, so the next option
 * touched calls applySelection with option 10 as source.
 */
package app.colorgame.handlers;

import android.view.View;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.color_game.colorgameAIO;

public class AioOption10LongClickListener implements View.OnLongClickListener {
    public final colorgameAIO aio;

    public AioOption10LongClickListener(colorgameAIO aio) {
        this.aio = aio;
    }

    @Override
    public boolean onLongClick(View v) {
        // Ignored once the game is in finishedState, and while a source already waits for its
        // target, so that source is not overwritten.
        if (aio.gameState == aio.finishedState) return false;
        if (aio.selectingTarget) return false;
        aio.sourceOption = 10;
        aio.secondaryName = Avval.storedText10;
        aio.selectingTarget = true;
        Application.showToast(aio.getString(R.string.selectoptnw));
        // Returning true consumes the long press.
        return true;
    }
}
