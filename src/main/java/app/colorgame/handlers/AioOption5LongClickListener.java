/*
 * Long-press handler for option 5: option 5 becomes sourceOption, its stored text goes to
 * secondaryName, and selectingTarget makes the next option touch call applySelection with it.
 */
package app.colorgame.handlers;

import android.view.View;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.color_game.colorgameAIO;

public class AioOption5LongClickListener implements View.OnLongClickListener {
    public final colorgameAIO aio;

    public AioOption5LongClickListener(colorgameAIO aio) {
        this.aio = aio;
    }

    @Override
    public boolean onLongClick(View v) {
        // Ignored in finishedState, and while another source waits for its target.
        if (aio.gameState == aio.finishedState) return false;
        if (aio.selectingTarget) return false;
        aio.sourceOption = 5;
        aio.secondaryName = Avval.storedText5;
        aio.selectingTarget = true;
        Application.showToast(aio.getString(R.string.selectoptnw));
        // True consumes the long press.
        return true;
    }
}
