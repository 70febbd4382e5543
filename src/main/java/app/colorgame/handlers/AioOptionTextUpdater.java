/*
 * Runnable that shows the current colour word, colorChoice.text, in bold on the score views of
 * colorgameAIO, all in the colour code at index, and then clears inputLocked. Views 1 to 3 are
 * always updated; views 4 to 10 only when colorgameAIO.playerCount reaches their number, so with
 * playerCount 5 views 1 to 5 change and 6 to 10 keep their old text. It changes views, so it must
 * run on the UI thread.
 */
package app.colorgame.handlers;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import telrolix.ir.twoplayers.color_game.colorgameAIO;

public class AioOptionTextUpdater implements Runnable {

    public final colorgameAIO aio;
    /**
     * Index into aio.colorCodes; each entry is parsed with Color.parseColor, which throws
     * IllegalArgumentException on a string it cannot read.
     */
    public final int index;

    public AioOptionTextUpdater(colorgameAIO aio, int index) {
        this.aio = aio;
        this.index = index;
    }

    @Override
    public void run() {
        String word = aio.colorChoice.text;
        SpannableString spanString = new SpannableString(word);
        // One bold span covering the whole word, from 0 to its length; the same span string is
        // then set on every view.
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);

        aio.scoreView1.setText(spanString);
        aio.scoreView1.setTextColor(Color.parseColor(aio.colorCodes.get(index)));

        aio.scoreView2.setText(spanString);
        aio.scoreView2.setTextColor(Color.parseColor(aio.colorCodes.get(index)));

        aio.scoreView3.setText(spanString);
        aio.scoreView3.setTextColor(Color.parseColor(aio.colorCodes.get(index)));

        // Each view from 4 up is touched only when playerCount reaches its number.
        if (colorgameAIO.playerCount >= 4) {
            aio.scoreView4.setText(spanString);
            aio.scoreView4.setTextColor(Color.parseColor(aio.colorCodes.get(index)));
        }
        if (colorgameAIO.playerCount >= 5) {
            aio.scoreView5.setText(spanString);
            aio.scoreView5.setTextColor(Color.parseColor(aio.colorCodes.get(index)));
        }
        if (colorgameAIO.playerCount >= 6) {
            aio.scoreView6.setText(spanString);
            aio.scoreView6.setTextColor(Color.parseColor(aio.colorCodes.get(index)));
        }

        if (colorgameAIO.playerCount >= 7) {
            aio.scoreView7.setText(spanString);
            aio.scoreView7.setTextColor(Color.parseColor(aio.colorCodes.get(index)));
        }

        if (colorgameAIO.playerCount >= 8) {
            aio.scoreView8.setText(spanString);
            aio.scoreView8.setTextColor(Color.parseColor(aio.colorCodes.get(index)));
        }
        if (colorgameAIO.playerCount >= 9) {
            aio.scoreView9.setText(spanString);
            aio.scoreView9.setTextColor(Color.parseColor(aio.colorCodes.get(index)));
        }
        if (colorgameAIO.playerCount >= 10) {
            aio.scoreView10.setText(spanString);
            aio.scoreView10.setTextColor(Color.parseColor(aio.colorCodes.get(index)));
        }
        // Cleared last, so input reopens only after every view in use shows the new word.
        aio.inputLocked = false;
    }
}
