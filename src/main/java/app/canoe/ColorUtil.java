/*
 * Parses a color string, sets it on the given builder and applies it; a string Color can't parse
 * throws.
 */
package app.canoe;

import android.graphics.Color;

import ui.Styled;

public final class ColorUtil {
    public static void applyColor(String color, Styled.Builder builder){
        int parsedColor = Color.parseColor(color);
        builder.setColor(parsedColor);
        builder.apply();
    }
}
