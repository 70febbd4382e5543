package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.watchMind.AIO;

public class AioTouchRound4 implements View.OnTouchListener {
    public final AIO aio;

    public AioTouchRound4(AIO aio) {
        this.aio = aio;
    }

    /**
     * A pending selection is completed with slot 4; otherwise one hit is recorded, only while
     * countdownState is nonzero.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        if (aio.resultPending) {
            aio.selectedName = Avval.storedText4;
            AIO.applyPlayerNames(aio, aio.pendingCount, 4);
            return false;
        }
        if (aio.countdownState == 0) return false;
        if (aio.p6Done) return false;
        // Set before recordHit so later taps this round are ignored.
        aio.p6Done = true;
        AIO.recordHit(aio, 4, aio.p4Times, aio.p4Name);
        return false;
    }
}
