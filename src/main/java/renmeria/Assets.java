/*
 * Holds the race's car and board bitmaps and a sound pool in static fields shared by every game
 * view, and decodes images from the app's carrace asset folder.
 */
package renmeria;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;

import telrolix.ir.twoplayers.car_racer_game.car_raceer_Activity;

import java.io.IOException;
import java.io.InputStream;

public class Assets {
    public static Bitmap car1Image;
    public static Bitmap car2Image;
    public static Bitmap car3Image;
    public static Bitmap car4Image;
    public static Bitmap board;
    public static SoundPool sound;

    /**
     * Opens carrace/ plus filename through the activity's static asset manager, decodes it, then
     * closes the stream; an IOException is only printed, not rethrown.
     */
    public static Bitmap loadBitmap(String filename, boolean withAlpha) {
        InputStream in = null;
        try {
            in = car_raceer_Activity.assets.open("carrace/" + filename);
        } catch (IOException e) {
            e.printStackTrace();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Both are 16-bit formats; ARGB_4444 keeps transparency for sprites, while RGB_565 drops
        // it.
        options.inPreferredConfig = withAlpha ? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        try {
            if (in != null) in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
