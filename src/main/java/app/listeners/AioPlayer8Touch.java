/*
 * Sends finger-down touches on player slot 8 to the shared AIO object: a pending name selection
 * finishes with slot 8 and its stored text, otherwise recordHit gets one hit with p8Scores and
 * p8gt.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.watchMind.AIO;

public class AioPlayer8Touch implements View.OnTouchListener {
    public final AIO aio;

    public AioPlayer8Touch(AIO aio) {
        this.aio = aio;
    }

    /**
     * A pending selection is completed with slot 8; otherwise one hit is recorded, only while
     * countdownState is nonzero.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        // Checked before countdownState, so a selection can finish even while countdownState is 0.
        if (aio.selectionPending) {
            aio.savedName = Avval.storedText8;
            AIO.applyPlayerNames(aio, aio.selectedPlayer, 8);
            return false;
        }
        if (aio.countdownState == 0) return false;
        if (aio.p8ScoreInput) return false;
        // Set before recordHit so later taps this round are ignored.
        aio.p8ScoreInput = true;
        AIO.recordHit(aio, 8, aio.p8Scores, aio.p8gt);
        return false;
    }
}
