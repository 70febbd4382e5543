package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.watchMind.AIO;

public class AioTouchRound1 implements View.OnTouchListener {
    public final AIO aio;

    public AioTouchRound1(AIO aio) {
        this.aio = aio;
    }

    /**
     * A pending selection is completed with slot 1; otherwise one hit is recorded, only while
     * countdownState is nonzero.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        if (aio.resultPending) {
            aio.selectedName = Avval.storedText1;
            AIO.applyPlayerNames(aio, aio.pendingCount, 1);
            return false;
        }
        if (aio.countdownState == 0) return false;
        if (aio.p3Done) return false;
        // Set before recordHit so later taps this round are ignored.
        aio.p3Done = true;
        AIO.recordHit(aio, 1, aio.p1Times, aio.p1Name);
        return false;
    }
}
