/*
 * Animation listener that chains two TranslateAnimations on one ImageView. When the watched
 * animation ends it starts next, and a second listener on next closes the loop.
 */
package anim;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * When the help hand's (or the main menu's cloud's) move forward ends, starts the move back on the
 * same view. BackMoveListener does the opposite, so the two animations loop.
 */
public class ForwardMoveListener implements Animation.AnimationListener {
    public final ImageView hand;
    public final TranslateAnimation next;

    public ForwardMoveListener(Activity c, ImageView hand, TranslateAnimation next) {
        this.hand = hand;
        this.next = next;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end callback acts, so next starts after the current move finishes and never on
        // top of it.
        hand.startAnimation(next);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
