/*
 * Holds the connect-four pictures and the drop sound in statics shared by every board view.
 * loadBitmap reads a PNG from the app's assets through FourInARow.assets and decodes it with or
 * without an alpha channel.
 */
package connectfour;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;

import telrolix.ir.twoplayers.fourinarow.FourInARow;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shared bitmaps and sound pool of the connect-four board, held statically. Each BoardView
 * construction reloads the board pictures; the turn pictures redPiece and yellowPiece are loaded
 * once, when FourInARow first shows the turn.
 */
public class SpriteAssets {
    public static Bitmap hover;
    public static Bitmap board;
    public static Bitmap redBead;
    public static Bitmap yellowBead;
    public static Bitmap decor1;
    public static Bitmap decor2;
    public static Bitmap decor3;
    public static Bitmap decor4;
    public static Bitmap decor5;
    public static Bitmap decor6;
    public static Bitmap decor7;
    public static Bitmap decor8;
    public static Bitmap decor9;
    public static SoundPool soundPool;
    public static int dropSoundId;

    // The discs shown beside the turn label, with their transparent corners kept.
    public static Bitmap redPiece = loadBitmap("beadr.png", true);
    public static Bitmap yellowPiece = loadBitmap("beady.png", true);

    /**
     * Reads from the fourinrow/ asset folder. If opening fails, the error is only printed and null
     * is returned. withAlpha selects ARGB_4444, otherwise RGB_565.
     */
    public static Bitmap loadBitmap(String fileName, boolean withAlpha) {
        InputStream in = null;
        try {
            in = FourInARow.assets.open("fourinrow/" + fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Both formats take 2 bytes per pixel; ARGB_4444 keeps transparency with 4 bits per
        // channel, while RGB_565 drops alpha for finer colour.
        options.inPreferredConfig = withAlpha ? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565;
        return BitmapFactory.decodeStream(in, null, options);
    }
}
