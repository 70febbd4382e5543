/*
 * Long-press handler for option 1 of colorgameAIO: it sets option 1 as the source, keeps its
 * stored text in secondaryName and turns on selectingTarget, which the touch listeners read to
 * call applySelection with a target.
 */
package app.colorgame.handlers;

import android.view.View;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.color_game.colorgameAIO;

public class AioOption1LongClickListener implements View.OnLongClickListener {
    public final colorgameAIO aio;

    public AioOption1LongClickListener(colorgameAIO aio) {
        this.aio = aio;
    }

    @Override
    public boolean onLongClick(View v) {
        // No new selection starts after the game reaches finishedState, or while another source is
        // still waiting.
        if (aio.gameState == aio.finishedState) return false;
        if (aio.selectingTarget) return false;
        // Remember this option and wait for the target option to be touched
        aio.sourceOption = 1;
        aio.secondaryName = Avval.storedText1;
        aio.selectingTarget = true;
        Application.showToast(aio.getString(R.string.selectoptnw));
        // True consumes the long press.
        return true;
    }
}
