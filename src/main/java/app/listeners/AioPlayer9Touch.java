/*
 * Sends finger-down touches on player slot 9 to the shared AIO object: a pending name selection
 * finishes with slot 9 and its stored text, otherwise recordHit gets one hit with p9Scores and
 * p9gt.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.watchMind.AIO;

public class AioPlayer9Touch implements View.OnTouchListener {
    public final AIO aio;

    public AioPlayer9Touch(AIO aio) {
        this.aio = aio;
    }

    /**
     * A pending selection is completed with slot 9; otherwise one hit is recorded, only while
     * countdownState is nonzero.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        // Checked before countdownState, so a selection can finish even while countdownState is 0.
        if (aio.selectionPending) {
            aio.savedName = Avval.storedText9;
            AIO.applyPlayerNames(aio, aio.selectedPlayer, 9);
            return false;
        }
        if (aio.countdownState == 0) return false;
        if (aio.p9ScoreInput) return false;
        // Set before recordHit so later taps this round are ignored.
        aio.p9ScoreInput = true;
        AIO.recordHit(aio, 9, aio.p9Scores, aio.p9gt);
        return false;
    }
}
