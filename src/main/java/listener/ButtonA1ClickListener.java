/*
 * Handles one answer button of the true-or-false duel; the lock it sets is the same game field
 * that the other three buttons test.
 */
package listener;

import android.view.View;

import telrolix.ir.twoplayers.reverseyesno.reverseYesNoGame;

/**
 * Player A's "True" button (btnA1): judges the shown statement true.
 */
public class ButtonA1ClickListener implements View.OnClickListener {
    public final reverseYesNoGame game;

    public ButtonA1ClickListener(reverseYesNoGame game) {
        this.game = game;
    }

    /**
     * Counts only the first answer to a shown statement: taps before the first statement, after an
     * answer and during the pause before the next statement (awaitingAnswer stays true until
     * showNextQuestion clears it) are ignored.
     */
    @Override
    public void onClick(View v) {
        if (!game.gameStarted || game.awaitingAnswer) return;
        // Set before scoring, so a second tap by either player on any of the four buttons is
        // refused until the next statement.
        game.awaitingAnswer = true;
        // Passes true as player A's judgement, along with the game instance.
        reverseYesNoGame.updateScoreA(game, true);
    }
}
