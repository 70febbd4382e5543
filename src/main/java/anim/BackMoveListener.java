package anim;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import telrolix.ir.twoplayers.puzzle.ChooseImage;

/**
 * When the help hand's move back ends, starts the move forward again on the same view.
 * ForwardMoveListener does the opposite, so the two animations loop.
 */
public class BackMoveListener implements Animation.AnimationListener {
    public final ImageView hand;
    public final TranslateAnimation next;

    public BackMoveListener(ChooseImage c, ImageView hand, TranslateAnimation next) {
        this.hand = hand;
        this.next = next;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        hand.startAnimation(next);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
