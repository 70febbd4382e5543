/*
 * Runnable bound to one watchMind screen; each run attaches a fresh fade-out to its counterText.
 */
package app.listeners;

import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import telrolix.ir.twoplayers.watchMind.watchMind;

/**
 * Fades the 3-2-1 countdown digit from opaque to invisible over 1000 ms, one fade per tick.
 */
public class CountdownTick implements Runnable {
    public final watchMind mind;

    public CountdownTick(watchMind mind) {
        this.mind = mind;
    }

    @Override
    public void run() {
        // A new animation on every run gives each digit its own full fade instead of reusing one
        // that has already finished.
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setInterpolator(new DecelerateInterpolator());
        fadeOut.setDuration(1000);
        mind.counterText.setAnimation(fadeOut);
    }
}
