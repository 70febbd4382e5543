/*
 * Draws bitmaps onto one canvas given at construction, reusing a single anti-aliased Paint so no
 * draw allocates a new one.
 */
package reversi.board;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Wraps the off-screen board canvas with one reused Paint, which also draws the "+" hints.
 */
public class BoardRenderer {

    public Canvas canvas;
    public Paint paint;

    public BoardRenderer(Canvas canvas) {
        this.canvas = canvas;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.YELLOW);
    }

    /**
     * Draws the bitmap unscaled with its top-left corner at (x, y).
     */
    public void draw(Bitmap bitmap, int x, int y) {
        // Because the shared paint is passed here, a change to its settings, such as its alpha,
        // also applies to bitmap draws.
        canvas.drawBitmap(bitmap, x, y, paint);
    }
}
