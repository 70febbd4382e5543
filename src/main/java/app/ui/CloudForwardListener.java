package app.ui;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import telrolix.ir.twoplayers.Avval;

/**
 * When the cloud's drift to the right ends, starts the drift back, so the two animations loop.
 */
public class CloudForwardListener implements Animation.AnimationListener {
    public final ImageView cloud;
    public final TranslateAnimation next;

    public CloudForwardListener(Avval c, ImageView cloud, TranslateAnimation next) {
        this.cloud = cloud;
        this.next = next;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        cloud.startAnimation(next);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
