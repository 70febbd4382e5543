/*
 * Adds nothing of its own: every argument goes unchanged to CloudForwardListener, so the return
 * drift reacts exactly as the outward drift does.
 */
package app.ui;

import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import telrolix.ir.twoplayers.Avval;

/**
 * When the cloud's drift back ends, starts the drift to the right again.
 */
public class CloudBackListener extends CloudForwardListener {
    public CloudBackListener(Avval c, ImageView cloud, TranslateAnimation next) {
        super(c, cloud, next);
    }
}
