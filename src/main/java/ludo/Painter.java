/*
 * Draws bitmaps scaled into boxes on the board canvas, keeping its scratch rectangles as fields.
 */
package ludo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Wraps the off-screen board canvas with one reused Paint and Rects, so drawing a sprite
 * allocates nothing.
 */
public class Painter {

    public Canvas canvas;
    public Paint paint;
    public Rect rect;
    /**
     * Overwritten on each drawImage call.
     */
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    public Painter(Canvas canvas) {
        this.canvas = canvas;
        paint = new Paint();
        rect = new Rect();
    }

    /**
     * Scales the whole bitmap into a w by h box with its top-left corner at (x, y).
     */
    public void drawImage(Bitmap bitmap, int x, int y, int w, int h) {
        // The source is the whole bitmap, so it is stretched to fit; for example, a 100 by 100
        // bitmap drawn with w and h of 50 is halved.
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        dstRect.set(x, y, x + w, y + h);
        // Draws with the shared paint, so any setting left on paint, such as alpha, applies to
        // every sprite.
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }
}
