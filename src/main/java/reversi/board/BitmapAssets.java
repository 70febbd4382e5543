/*
 * Loads the Reversi board image and two sequences of eleven disc frames from the app's assets into
 * static fields that any drawing code can read without holding a reference. load is the only
 * loader: it opens a file under reversi/ through ReversiActivity.assets and decodes it with a
 * colour format chosen per call. Because the fields are static, a reload replaces the bitmaps for
 * every reader at once.
 */
package reversi.board;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import telrolix.ir.twoplayers.reversi.ReversiActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The board picture and the disc flip frames, held statically. Each BoardView construction
 * reloads them. blackToWhite11 is a settled white disc and whiteToBlack11 a settled black one.
 */
public class BitmapAssets {
    public static Bitmap board;
    public static Bitmap blackToWhite1;
    public static Bitmap blackToWhite2;
    public static Bitmap blackToWhite3;
    public static Bitmap blackToWhite4;
    public static Bitmap blackToWhite5;
    public static Bitmap blackToWhite6;
    public static Bitmap blackToWhite7;
    public static Bitmap blackToWhite8;
    public static Bitmap blackToWhite9;
    public static Bitmap blackToWhite10;
    public static Bitmap blackToWhite11;
    public static Bitmap whiteToBlack1;
    public static Bitmap whiteToBlack2;
    public static Bitmap whiteToBlack3;
    public static Bitmap whiteToBlack4;
    public static Bitmap whiteToBlack5;
    public static Bitmap whiteToBlack6;
    public static Bitmap whiteToBlack7;
    public static Bitmap whiteToBlack8;
    public static Bitmap whiteToBlack9;
    public static Bitmap whiteToBlack10;
    public static Bitmap whiteToBlack11;

    /**
     * Reads from the reversi/ asset folder. If opening fails, the error is only printed and the
     * stream stays null. alpha selects ARGB_4444, otherwise RGB_565.
     */
    public static Bitmap load(String file, boolean alpha) {
        InputStream in = null;
        try {
            in = ReversiActivity.assets.open("reversi/" + file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Both formats use two bytes per pixel, but only ARGB_4444 keeps an alpha channel, so an
        // image that must show through where it is transparent needs alpha set to true.
        options.inPreferredConfig = alpha ? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565;
        // decodeStream returns null when it cannot decode the data, so callers may receive null.
        return BitmapFactory.decodeStream(in, null, options);
    }
}
