/*
 * Checks the canoe race's result screen from the values the race leaves in canoe_raceer_Activity's
 * static fields. Each case writes the player count and the blue and red tap totals, builds
 * resultActivitycanoe, and reads back the winner line, the ranked detail text and the answer each
 * button sends back. The fields are written before the screen is built, so every check sees the
 * totals as they were at setup.
 */
package telrolix.ir.twoplayers.canoe_racer_game.car_racer_game;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telrolix.ir.twoplayers.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telrolix.ir.twoplayers.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class CanoeResultTest {

    /** The result screen as the race leaves it: the player count and the team tap totals. */
    private resultActivitycanoe result(int players, int blue, int red) {
        canoe_raceer_Activity.playerCount = players;
        canoe_raceer_Activity.blueScore = blue;
        canoe_raceer_Activity.redScore = red;
        // setup() drives the screen through create, start and resume, so the winner text is
        // already laid out from the totals written just above.
        return Robolectric.buildActivity(resultActivitycanoe.class).setup().get();
    }

    private static String winner(Activity a) {
        return ((TextView) a.findViewById(R.id.tvwinner)).getText().toString();
    }

    @Test
    public void theTeamWithMoreTapsWinsForFourAndSixPlayers() {
        // Blue's 170 beats Red's 120, so the winner line names Blue and Blue heads the ranking.
        resultActivitycanoe a = result(4, 170, 120);
        assertEquals("Blue wins", winner(a));
        a.findViewById(R.id.tvdetail).performClick();
        idle(10);
        // The detail click opens a dialog, and its whole view tree is searched for the ranking,
        // whose entries are separated by a blank line.
        String shown = allText(shownDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("1- Blue, score 170\n\n2- Red, score 120"));

        a = result(6, 90, 171);
        assertEquals("Red wins", winner(a));
        // Every entry in resultText ends with a blank line, the last one included; with Red at 171
        // and Blue at 90, Red comes first.
        assertEquals("1- Red, score 171\n\n2- Blue, score 90\n\n", a.resultText);
        // Equal totals of 100 and 100 give the shared-win message instead of a name.
        assertEquals("Wow, both win!", winner(result(6, 100, 100)));
    }

    @Test
    public void playAgainBackAndExitAnswerTheRace() {
        resultActivitycanoe a = result(4, 1, 2);
        // Play again must finish the screen with RESULT_OK and the data "playagain".
        tap(a, a.getString(R.string.race_playagain));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("playagain", shadowOf(a).getResultIntent().getData().toString());

        a = result(4, 1, 2);
        // Back with no button pressed answers the same as play again.
        a.onBackPressed();
        assertEquals("playagain", shadowOf(a).getResultIntent().getData().toString());

        a = result(4, 1, 2);
        tap(a, a.getString(R.string.race_exit));
        assertEquals("exit", shadowOf(a).getResultIntent().getData().toString());
        assertTrue(a.isFinishing());
    }
}
