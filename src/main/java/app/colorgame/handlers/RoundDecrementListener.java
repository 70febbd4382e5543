/*
 * Click handler that lowers the round count shown in roundText by one, never below 1, copies it
 * into gameRound and saves it under multi_colorgameround.
 */
package app.colorgame.handlers;

import android.view.View;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.color_game.color_setnamesAndRounds;
import util.IntFormatter;

public class RoundDecrementListener implements View.OnClickListener {
    public final color_setnamesAndRounds rounds;

    public RoundDecrementListener(color_setnamesAndRounds rounds) {
        this.rounds = rounds;
    }

    @Override
    public void onClick(View v) {
        // parseInt throws NumberFormatException if roundText does not hold plain digits.
        int currentRound = Integer.parseInt(rounds.roundText.getText().toString());
        // From 2 the text becomes 1; at 1 nothing changes and nothing is saved.
        if (currentRound <= 1) return;
        rounds.roundText.setText(IntFormatter.format("", --currentRound));
        rounds.gameRound = currentRound;
        Application.getInstance().preferencesEditor.putInt("multi_colorgameround", rounds.gameRound);
        // apply writes the value in the background.
        Application.getInstance().preferencesEditor.apply();
    }
}
