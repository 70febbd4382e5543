/*
 * Click handler that raises the round count shown in roundText by one, never above 20, copies it
 * into gameRound and saves it under multi_colorgameround.
 */
package app.colorgame.handlers;

import android.view.View;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.color_game.color_setnamesAndRounds;
import util.IntFormatter;

public class RoundIncrementListener implements View.OnClickListener {
    public final color_setnamesAndRounds rounds;

    public RoundIncrementListener(color_setnamesAndRounds rounds) {
        this.rounds = rounds;
    }

    @Override
    public void onClick(View v) {
        // parseInt throws NumberFormatException if roundText does not hold plain digits.
        int currentRound = Integer.parseInt(rounds.roundText.getText().toString());
        // From 19 the text becomes 20; at 20 nothing changes and nothing is saved.
        if (currentRound >= 20) return;
        rounds.roundText.setText(IntFormatter.format("", ++currentRound));
        rounds.gameRound = currentRound;
        Application.getInstance().preferencesEditor.putInt("multi_colorgameround", rounds.gameRound);
        // apply writes the value in the background.
        Application.getInstance().preferencesEditor.apply();
    }
}
