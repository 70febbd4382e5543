/*
 * Checks the car race's result screen from the tap counts the race leaves in car_raceer_Activity's
 * static fields. It covers the winner line for two, three and four cars, including every kind of
 * tie, the ranked detail text and its dialog, and the answers to play again, back and exit. Scores
 * of cars beyond the player count take no part: a blue 99 with three cars and green and blue 40
 * with two change nothing.
 */
package telrolix.ir.twoplayers.car_racer_game;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telrolix.ir.twoplayers.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telrolix.ir.twoplayers.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class CarResultTest {

    /** The result screen as the race leaves it: the player count and the tap counts in the statics. */
    private resultActivitycar result(int players, int yellow, int pink, int green, int blue) {
        car_raceer_Activity.playerCount = players;
        car_raceer_Activity.yellowScore = yellow;
        car_raceer_Activity.pinkScore = pink;
        car_raceer_Activity.greenScore = green;
        car_raceer_Activity.blueScore = blue;
        // Takes the scores in yellow, pink, green, blue order, which is also the order tied
        // winners are named in.
        return Robolectric.buildActivity(resultActivitycar.class).setup().get();
    }

    private static String winner(Activity a) {
        return ((TextView) a.findViewById(R.id.tvwinner)).getText().toString();
    }

    @Test
    public void twoCarsShowTheWinnerAndTheRankingByTaps() {
        resultActivitycar a = result(2, 150, 162, 40, 40);
        // Pink's 162 beats Yellow's 150; the two 40s are ignored because only two cars raced.
        assertEquals("Pink wins", winner(a));
        a.findViewById(R.id.tvdetail).performClick();
        idle(10);
        String shown = allText(shownDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("1- Pink, score 162\n\n2- Yellow, score 150"));
        // The bashe button closes the detail dialog.
        press(shownDialog(), a.getString(R.string.bashe));
        assertFalse(latestDialog().isShowing());

        // Two cars tied at 90 give the shared-win message.
        assertEquals("Wow, both win!", winner(result(2, 90, 90, 0, 0)));
    }

    @Test
    public void threeAndFourCarsNameEveryTiedWinner() {
        // With three cars, blue's 99 does not count, so Green's 30 wins.
        assertEquals("Green wins", winner(result(3, 10, 20, 30, 99)));
        // Tied leaders are joined with " and " in yellow, pink, green, blue order.
        assertEquals("Yellow and Green win", winner(result(3, 40, 20, 40, 0)));
        // Three cars all at 40 give the everybody-wins message.
        assertEquals("Wow, everybody wins!", winner(result(3, 40, 40, 40, 0)));

        resultActivitycar four = result(4, 5, 50, 7, 60);
        assertEquals("Blue wins", winner(four));
        // The ranking runs from the highest score down, and every entry is followed by a blank
        // line.
        assertEquals("1- Blue, score 60\n\n2- Pink, score 50\n\n3- Green, score 7\n\n4- Yellow, score 5\n\n",
                four.resultText);
        assertEquals("Pink and Blue win", winner(result(4, 5, 50, 7, 50)));
        // Three of four cars tied at 50 are all named; green's 7 is left out.
        assertEquals("Yellow and Pink and Blue win", winner(result(4, 50, 50, 7, 50)));
        assertEquals("Wow, everybody wins!", winner(result(4, 50, 50, 50, 50)));
    }

    @Test
    public void playAgainBackAndExitAnswerTheRace() {
        resultActivitycar a = result(2, 1, 2, 0, 0);
        tap(a, a.getString(R.string.race_playagain));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("playagain", shadowOf(a).getResultIntent().getData().toString());
        // Play again also finishes the screen.
        assertTrue(a.isFinishing());

        a = result(2, 1, 2, 0, 0);
        a.onBackPressed();
        // Back with no button pressed answers play again.
        assertEquals("playagain", shadowOf(a).getResultIntent().getData().toString());

        a = result(2, 1, 2, 0, 0);
        tap(a, a.getString(R.string.race_exit));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("exit", shadowOf(a).getResultIntent().getData().toString());
        assertTrue(a.isFinishing());
    }
}
