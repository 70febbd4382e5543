/*
 * Sends finger-down touches on player slot 1 to the shared AIO object: a pending name selection
 * finishes with slot 1 and its stored text, otherwise recordHit gets one hit with p1Scores and
 * p1gt.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.watchMind.AIO;

public class AioPlayer1Touch implements View.OnTouchListener {
    public final AIO aio;

    public AioPlayer1Touch(AIO aio) {
        this.aio = aio;
    }

    /**
     * A pending selection is completed with slot 1; otherwise one hit is recorded, only while
     * countdownState is nonzero.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        // Checked before countdownState, so a selection can finish even while countdownState is 0.
        if (aio.selectionPending) {
            aio.savedName = Avval.storedText1;
            AIO.applyPlayerNames(aio, aio.selectedPlayer, 1);
            return false;
        }
        if (aio.countdownState == 0) return false;
        if (aio.p1ScoreInput) return false;
        // Set before recordHit so later taps this round are ignored.
        aio.p1ScoreInput = true;
        AIO.recordHit(aio, 1, aio.p1Scores, aio.p1gt);
        return false;
    }
}
