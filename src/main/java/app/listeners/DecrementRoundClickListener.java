/*
 * Lowers the round count shown in roundText by one, never below 1, and saves it both on the
 * setnamesAndRounds screen and in preferences under multi_gameround.
 */
package app.listeners;

import android.view.View;

import telrolix.ir.twoplayers.Application;
import util.IntFormatter;
import telrolix.ir.twoplayers.watchMind.setnamesAndRounds;

public class DecrementRoundClickListener implements View.OnClickListener {
    public final setnamesAndRounds rounds;

    public DecrementRoundClickListener(setnamesAndRounds rounds) {
        this.rounds = rounds;
    }

    @Override
    public void onClick(View view) {
        // The count is read back from the label, so the label must hold a plain integer or
        // parseInt throws.
        int currentRound = Integer.parseInt(rounds.roundText.getText().toString());
        if (currentRound <= 1) return;
        currentRound--;
        rounds.roundText.setText(IntFormatter.format("", currentRound));
        rounds.roundCount = currentRound;
        Application.getInstance().preferencesEditor.putInt("multi_gameround", rounds.roundCount);
        Application.getInstance().preferencesEditor.apply();
    }
}
