/*
 * Reads the system-wide display metrics for the screen's pixel size and density, so sizes can be
 * worked out without an Activity or a View.
 */
package display;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen measures for sizing game boards, taken from the system's display metrics, so no Context
 * is needed.
 */
public class DisplayUtil {

    /**
     * The screen's width (x) and height (y) in pixels.
     */
    public static Point getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * dp density-independent pixels in screen pixels, rounded. Example: 20 dp at 3x density is 60.
     */
    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel; for example, 15 dp at density 2.625 is 39.375, which gives
        // 39.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
