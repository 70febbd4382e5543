/*
 * Runnable that starts colorgameAIO with the chosen playerCount and gameRound as intent extras,
 * then finishes the setup activity, so Back does not return to it.
 */
package app.colorgame.handlers;

import android.content.Intent;

import telrolix.ir.twoplayers.color_game.color_setnamesAndRounds;
import telrolix.ir.twoplayers.color_game.colorgameAIO;

public class StartGameRunnable implements Runnable {

    public final color_setnamesAndRounds rounds;

    public StartGameRunnable(color_setnamesAndRounds rounds) {
        this.rounds = rounds;
    }

    @Override
    public void run() {
        Intent intent = new Intent(rounds, colorgameAIO.class);
        intent.putExtra("playerCount", rounds.playerCount);
        intent.putExtra("gameRound", rounds.gameRound);
        rounds.startActivity(intent);
        rounds.finish();
    }
}
