/*
 * Long-press handler for option 9: it records option 9 as sourceOption with its stored text in
 * secondaryName and sets selectingTarget, so the next option touched passes both to
 * applySelection.
 */
package app.colorgame.handlers;

import android.view.View;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.color_game.colorgameAIO;

public class AioOption9LongClickListener implements View.OnLongClickListener {
    public final colorgameAIO aio;

    public AioOption9LongClickListener(colorgameAIO aio) {
        this.aio = aio;
    }

    @Override
    public boolean onLongClick(View v) {
        // Skipped in finishedState and while another source is pending.
        if (aio.gameState == aio.finishedState) return false;
        if (aio.selectingTarget) return false;
        aio.sourceOption = 9;
        aio.secondaryName = Avval.storedText9;
        aio.selectingTarget = true;
        Application.showToast(aio.getString(R.string.selectoptnw));
        // True consumes the long press.
        return true;
    }
}
