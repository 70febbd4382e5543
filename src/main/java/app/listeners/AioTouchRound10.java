package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.watchMind.AIO;

public class AioTouchRound10 implements View.OnTouchListener {
    public final AIO aio;

    public AioTouchRound10(AIO aio) {
        this.aio = aio;
    }

    /**
     * A pending selection is completed with slot 10; otherwise one hit is recorded, only while
     * countdownState is nonzero.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        if (aio.resultPending) {
            aio.selectedName = Avval.storedText10;
            AIO.applyPlayerNames(aio, aio.pendingCount, 10);
            return false;
        }
        if (aio.countdownState == 0) return false;
        if (aio.roundFinished) return false;
        // Set before recordHit so later taps this round are ignored; this slot uses roundFinished.
        aio.roundFinished = true;
        AIO.recordHit(aio, 10, aio.p10Times, aio.p10Name);
        return false;
    }
}
