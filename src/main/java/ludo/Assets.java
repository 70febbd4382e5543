/*
 * Holds ludo's dice, piece and board pictures and the roll sound in statics shared by every game
 * view. loadBitmap reads a PNG through LodoActivity.assets, decodes it with or without alpha and
 * then closes the stream.
 */
package ludo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;

import telrolix.ir.twoplayers.ludo.LodoActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shared ludo bitmaps and sound pool, held statically. Each GameView construction reloads the
 * bitmaps; the sound pool is made once.
 */
public class Assets {
    public static Bitmap dice0;
    public static Bitmap dice1;
    public static Bitmap dice2;
    public static Bitmap dice3;
    public static Bitmap dice4;
    public static Bitmap dice5;
    public static Bitmap dice6;
    public static Bitmap diceBabi;
    public static Bitmap diceGhermz;
    public static Bitmap diceSabz;
    public static Bitmap diceZard;
    public static Bitmap handPoint;
    public static Bitmap pieceBlue;
    public static Bitmap pieceBlueAlt;
    public static Bitmap pieceRed;
    public static Bitmap pieceRedAlt;
    public static Bitmap pieceGreen;
    public static Bitmap pieceGreenAlt;
    public static Bitmap pieceYellow;
    public static Bitmap pieceYellowAlt;
    public static Bitmap pieceBlack;
    public static Bitmap pieceBlackAlt;
    public static Bitmap board;
    public static SoundPool soundPool;
    public static int rollSoundId;

    /**
     * Reads from the ludo/ asset folder. If opening fails, the error is only printed and the
     * result is null. withAlpha selects ARGB_4444, otherwise RGB_565.
     */
    public static Bitmap loadBitmap(String fileName, boolean withAlpha) {
        InputStream in = null;
        try {
            in = LodoActivity.assets.open("ludo/" + fileName);
        } catch (IOException e) {
            e.printStackTrace();
            // Returns before decoding, so a missing file gives null without passing a null stream
            // to BitmapFactory.
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // ARGB_4444 and RGB_565 both take 2 bytes per pixel; only the first keeps transparency.
        options.inPreferredConfig = withAlpha ? Bitmap.Config.ARGB_4444 : Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        // The bitmap is already decoded, so a failure to close is ignored and the bitmap is still
        // returned.
        try {
            in.close();
        } catch (IOException e) {
        }
        return bitmap;
    }
}
