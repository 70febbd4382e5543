package app.colorgame.handlers;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import telrolix.ir.twoplayers.color_game.colorgameAIO;

/**
 * Shows the current word on every active option, all in the colour at index. Must run on the UI
 * thread.
 */
public class AioOptionTextUpdater implements Runnable {

    public final colorgameAIO aio;
    public final int index;

    public AioOptionTextUpdater(colorgameAIO aio, int index) {
        this.aio = aio;
        this.index = index;
    }

    @Override
    public void run() {
        String word = aio.colorState.word;
        SpannableString spanString = new SpannableString(word);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);

        aio.option1Text.setText(spanString);
        // Color.parseColor throws IllegalArgumentException for an unrecognised code, and index
        // must be within colorCodes.
        aio.option1Text.setTextColor(Color.parseColor(aio.colorCodes.get(index)));

        aio.option2Text.setText(spanString);
        aio.option2Text.setTextColor(Color.parseColor(aio.colorCodes.get(index)));

        aio.option3Text.setText(spanString);
        aio.option3Text.setTextColor(Color.parseColor(aio.colorCodes.get(index)));

        // Options 1 to 3 are always updated. Option N from 4 to 10 is updated only when
        // playerCount is at least N.
        if (colorgameAIO.playerCount >= 4) {
            aio.option4Text.setText(spanString);
            aio.option4Text.setTextColor(Color.parseColor(aio.colorCodes.get(index)));
        }
        if (colorgameAIO.playerCount >= 5) {
            aio.option5Text.setText(spanString);
            aio.option5Text.setTextColor(Color.parseColor(aio.colorCodes.get(index)));
        }
        if (colorgameAIO.playerCount >= 6) {
            aio.option6Text.setText(spanString);
            aio.option6Text.setTextColor(Color.parseColor(aio.colorCodes.get(index)));
        }

        if (colorgameAIO.playerCount >= 7) {
            aio.option7Text.setText(spanString);
            aio.option7Text.setTextColor(Color.parseColor(aio.colorCodes.get(index)));
        }

        if (colorgameAIO.playerCount >= 8) {
            aio.option8Text.setText(spanString);
            aio.option8Text.setTextColor(Color.parseColor(aio.colorCodes.get(index)));
        }
        if (colorgameAIO.playerCount >= 9) {
            aio.option9Text.setText(spanString);
            aio.option9Text.setTextColor(Color.parseColor(aio.colorCodes.get(index)));
        }
        if (colorgameAIO.playerCount >= 10) {
            aio.option10Text.setText(spanString);
            aio.option10Text.setTextColor(Color.parseColor(aio.colorCodes.get(index)));
        }
        // The round is unlocked only after all options show the new word and colour.
        aio.roundLocked = false;
    }
}
