/*
 * Opens the AIO activity with the chosen player count and round count as extras, then finishes the
 * current screen so back navigation does not return to it.
 */
package app.listeners;

import android.content.Intent;

import telrolix.ir.twoplayers.watchMind.AIO;
import telrolix.ir.twoplayers.watchMind.setnamesAndRounds;

public class StartAioRunnable implements Runnable {
    public final setnamesAndRounds rounds;

    public StartAioRunnable(setnamesAndRounds rounds) {
        this.rounds = rounds;
    }

    @Override
    public void run() {
        Intent intent = new Intent(rounds, AIO.class);
        intent.putExtra("playerCount", rounds.playerCount);
        intent.putExtra("gameRound", rounds.roundCount);
        rounds.startActivity(intent);
        rounds.finish();
    }
}
