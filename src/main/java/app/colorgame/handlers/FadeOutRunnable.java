/*
 * Runnable that attaches to colorGame's counterText a 1000 ms fade from full opacity to
 * transparent, with a decelerating interpolator so it slows toward the end.
 */
package app.colorgame.handlers;

import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import telrolix.ir.twoplayers.color_game.colorGame;

public class FadeOutRunnable implements Runnable {

    public final colorGame game;

    public FadeOutRunnable(colorGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new DecelerateInterpolator());
        fadeOut.setDuration(1000);
        // Replaces any animation already attached to counterText.
        game.counterText.setAnimation(fadeOut);
    }
}
