/*
 * Passes the activity, the cloud view and the animation to start next straight to
 * ForwardMoveListener, so everything that happens when an animation ends comes from there.
 */
package app.ui;

import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import anim.ForwardMoveListener;
import telrolix.ir.twoplayers.Avval;

/**
 * When the cloud's drift to the right ends, starts the drift back, so the two animations loop.
 */
public class CloudForwardListener extends ForwardMoveListener {
    public CloudForwardListener(Avval c, ImageView cloud, TranslateAnimation next) {
        super(c, cloud, next);
    }
}
