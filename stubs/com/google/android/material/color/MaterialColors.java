package com.google.android.material.color;

import android.content.Context;
import android.util.TypedValue;

/** Stand-in for Material Components' MaterialColors, which only the unused ElevationOverlayConfig uses. */
public final class MaterialColors {
    public static int getColor(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true))
            return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
        return defaultValue;
    }
}
