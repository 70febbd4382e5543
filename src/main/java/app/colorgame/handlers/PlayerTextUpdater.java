/*
 * Runnable posted by RandomPickTask that shows game.colorState.text in bold on both colour words,
 * in the colour code at index, then clears roundLocked and both players' pressed flags. It changes
 * views, so it must run on the UI thread.
 */
package app.colorgame.handlers;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import telrolix.ir.twoplayers.color_game.colorGame;

public class PlayerTextUpdater implements Runnable {

    public final colorGame game;
    /**
     * Index into colorCodes for the colour of the text; RandomPickTask gives a value from 0 to 7.
     */
    public final int index;

    public PlayerTextUpdater(colorGame game, int index) {
        this.game = game;
        this.index = index;
    }

    @Override
    public void run() {
        String word = game.colorState.text;
        SpannableString spanString = new SpannableString(word);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), 0);

        game.color2Text.setText(spanString);
        game.color1Text.setText(spanString);

        game.color1Text.setTextColor(Color.parseColor(game.colorCodes.get(index)));
        game.color2Text.setTextColor(Color.parseColor(game.colorCodes.get(index)));

        // The flags are reset only after both views hold the new word and colour.
        game.roundLocked = false;
        game.playerAPressed = false;
        game.playerBPressed = false;
    }
}
