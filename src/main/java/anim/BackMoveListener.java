/*
 * Inherits ForwardMoveListener's end handler unchanged and takes a ChooseImage screen as its
 * Activity. Attached to the back move, it starts next on hand when that move ends.
 */
package anim;

import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import telrolix.ir.twoplayers.puzzle.ChooseImage;

/**
 * When the help hand's move back ends, starts the move forward again on the same view.
 * ForwardMoveListener does the opposite, so the two animations loop.
 */
public class BackMoveListener extends ForwardMoveListener {
    public BackMoveListener(ChooseImage c, ImageView hand, TranslateAnimation next) {
        super(c, hand, next);
    }
}
