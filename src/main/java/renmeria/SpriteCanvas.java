/*
 * Wraps the off-screen canvas with one reusable paint and pair of rectangles, and draws a whole
 * bitmap scaled into a w by h box at x, y.
 */
package renmeria;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class SpriteCanvas {

    public Canvas canvas;
    public Paint paint;
    public Rect srcRect;
    public Rect dstRect;

    public SpriteCanvas(Canvas canvas) {
        this.canvas = canvas;
        paint = new Paint();
        srcRect = new Rect();
        dstRect = new Rect();
    }

    public void drawCar(Bitmap bitmap, int x, int y, int w, int h) {
        // The rectangles are reused rather than allocated, since this runs several times per
        // frame.
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        dstRect.set(x, y, x + w, y + h);
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }
}
