/*
 * Wraps a Canvas with one reusable Paint and two Rects, so drawing allocates nothing per frame;
 * drawBitmap scales a whole bitmap into a w×h box.
 */
package app.canoe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class CanvasDrawer {
    public Canvas canvas;
    public Paint paint;
    public Rect srcRect;
    public Rect dstRect;

    public CanvasDrawer(Canvas canvas) {
        this.canvas = canvas;
        paint = new Paint();
        paint.setAntiAlias(true);
        srcRect = new Rect();
        dstRect = new Rect();
    }


    /**
     * For example, x 165, y 850, w 125, h 114 gives a destination box from (165, 850) to (290,
     * 964).
     */
    public void drawBitmap(Bitmap bitmap, int x, int y,int w,int h) {

        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        dstRect.set(x, y, x + w, y + h);
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }
}
