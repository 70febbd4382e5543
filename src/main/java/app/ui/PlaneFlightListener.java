/*
 * Works like the cloud listeners: the arguments pass straight through to CloudForwardListener,
 * here with the plane view and its flight as the next animation.
 */
package app.ui;

import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import telrolix.ir.twoplayers.Avval;

/**
 * When the plane's flight across the screen ends, starts it again, so the plane keeps flying.
 */
public class PlaneFlightListener extends CloudForwardListener {
    public PlaneFlightListener(Avval c, ImageView plane, TranslateAnimation flight) {
        super(c, plane, flight);
    }
}
