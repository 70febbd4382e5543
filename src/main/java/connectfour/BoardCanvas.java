/*
 * Gives drawing code one holder for the target canvas and for scratch drawing objects that callers
 * set up and reuse.
 */
package connectfour;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Wraps the off-screen canvas with one reused Paint and Rect, so drawing a frame allocates nothing.
 */
public class BoardCanvas {

    public Canvas canvas;
    public Paint paint;
    public Rect rect;

    public BoardCanvas(Canvas canvas) {
        this.canvas = canvas;
        paint = new Paint();
        rect = new Rect();
    }

    /** Draws the bitmap unscaled with its top-left corner at (x, y). */
    public void drawSprite(Bitmap bitmap, int x, int y) {
        // A null Paint draws with default settings, so changes to the paint field do not affect
        // sprites drawn here.
        canvas.drawBitmap(bitmap, x, y, null);
    }
}
