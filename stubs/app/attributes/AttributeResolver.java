package app.attributes;

import android.content.Context;
import android.util.TypedValue;

/** Stand-in for Material Components' theme attribute helper, which only the unused ElevationOverlayConfig uses. */
public final class AttributeResolver {
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN)
            return value.data != 0;
        return defaultValue;
    }
}
