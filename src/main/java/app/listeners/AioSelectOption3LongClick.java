package app.listeners;

import android.view.View;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.watchMind.AIO;

public class AioSelectOption3LongClick implements View.OnLongClickListener {
    public final AIO aio;

    public AioSelectOption3LongClick(AIO aio) {
        this.aio = aio;
    }

    /**
     * Ignored during a round or while a selection is pending. Returning true consumes the long
     * press; the next tap on a panel completes the selection.
     */
    @Override
    public boolean onLongClick(View view) {
        if (aio.canHit) return false;
        if (aio.selectionPending) return false;
        aio.selectedPlayer = 3;
        aio.typedName = Avval.storedText3;
        aio.selectionPending = true;
        Application.showToast(aio.getString(R.string.selectoptnw));
        return true;
    }
}
