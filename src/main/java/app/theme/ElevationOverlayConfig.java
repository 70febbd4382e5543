/*
 * Resolves the theme's elevation overlay settings from a Context once, at construction: the
 * enabled flag, the overlay, accent and surface colors, and the display density. A missing
 * attribute falls back to false or to color 0.
 */
package app.theme;

import android.content.Context;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

import telrolix.ir.twoplayers.R;

public class ElevationOverlayConfig {
    /**
     * Math.round turns the literal, just above 5.1, into 5.
     */
    public static final int roundedRatio = (int) Math.round(5.1000000000000005);
    public final boolean elevationOverlayEnabled;
    public final int elevationOverlayColor;
    public final int elevationOverlayAccentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlayConfig(Context context) {
        this.elevationOverlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.elevationOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.elevationOverlayAccentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        // The display scale factor, for example 2.0 on a screen with twice the baseline pixels per
        // dp.
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
