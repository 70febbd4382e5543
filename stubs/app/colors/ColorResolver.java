package app.colors;

import android.content.Context;
import android.util.TypedValue;

/** Stand-in for Material Components' colour helper, which only the unused ElevationOverlayConfig uses. */
public final class ColorResolver {
    public static int resolveColor(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true))
            return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
        return defaultValue;
    }
}
