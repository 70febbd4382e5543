/*
 * Static store of the boat animation frames, board image and sound pool. CanoeGameView fills it in
 * its constructor and reads it while drawing; values persist across views until replaced.
 */
package app.canoe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;

import telrolix.ir.twoplayers.canoe_racer_game.car_racer_game.canoe_raceer_Activity;

import java.io.IOException;
import java.io.InputStream;

public class Sprites {
    /**
     * Six frames for player1's boat, chosen by drawPlayer1 from its animation counter.
     */
    public static Bitmap boatFrame1;
    public static Bitmap boatFrame2;
    public static Bitmap boatFrame3;
    public static Bitmap boatFrame4;
    public static Bitmap boatFrame5;
    public static Bitmap boatFrame6;

    /**
     * Six frames for player2's boat, chosen the same way by drawPlayer2.
     */
    public static Bitmap redBoatFrame1;
    public static Bitmap redBoatFrame2;
    public static Bitmap redBoatFrame3;
    public static Bitmap redBoatFrame4;
    public static Bitmap redBoatFrame5;
    public static Bitmap redBoatFrame6;

    public static Bitmap board;
    /**
     * Created only once, then reused by later views.
     */
    public static SoundPool dropSound;

    /**
     * Reads from the assets folder under "canoe/". If the asset can't be opened the stream stays
     * null, and decodeStream then returns null. The transparency flag selects ARGB_4444, otherwise
     * RGB_565.
     */
    public static Bitmap loadBitmap(String filename, boolean transparency) {
        InputStream in = null;
        try {

            in = canoe_raceer_Activity.assets.open("canoe/" + filename);
        } catch (IOException e) {
            e.printStackTrace();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Both configs use 2 bytes per pixel; ARGB_4444 keeps 4 bits of alpha, while RGB_565 has
        // no alpha.
        if (transparency)
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
        else
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        try {
            // Closed whether or not decoding succeeded; a failure to close is only printed.
            if (in != null) in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
