/*
 * CountDownTimer calls onTick every countDownInterval ms and onFinish after millisInFuture ms.
 * Both callbacks are empty here, and neither reads the stored activity.
 */
package board;

import android.os.CountDownTimer;

import telrolix.ir.twoplayers.reversi.ReversiActivity;

/**
 * The Reversi game timer that ReversiActivity.restartTimer starts. Nothing in the game calls
 * restartTimer, and the game shows no clock, so a tick and the end change nothing.
 */
public class TurnTimer extends CountDownTimer {
    public ReversiActivity activity;

    public TurnTimer(ReversiActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
    }
}
