/*
 * Long-press handler for option 2: it records option 2 and its stored text as the source of a
 * selection and sets selectingTarget, so the next option touched becomes the target passed to
 * applySelection.
 */
package app.colorgame.handlers;

import android.view.View;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.color_game.colorgameAIO;

public class AioOption2LongClickListener implements View.OnLongClickListener {
    public final colorgameAIO aio;

    public AioOption2LongClickListener(colorgameAIO aio) {
        this.aio = aio;
    }

    @Override
    public boolean onLongClick(View v) {
        // Ignored in finishedState, and while another source waits, so the first choice stands.
        if (aio.gameState == aio.finishedState) return false;
        if (aio.selectingTarget) return false;
        aio.sourceOption = 2;
        aio.secondaryName = Avval.storedText2;
        aio.selectingTarget = true;
        Application.showToast(aio.getString(R.string.selectoptnw));
        // True consumes the long press.
        return true;
    }
}
