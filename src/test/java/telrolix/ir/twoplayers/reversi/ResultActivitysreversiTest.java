/*
 * Checks the reversi result screen, which reads the player count and both scores from
 * ReversiActivity's static fields and the outcome from the "who" extra. open() sets those fields
 * before each build, so each screen in a test sees only its own scores. The screen answers with
 * RESULT_OK and a data string, "playagain" or "exit", which answer() reads back.
 */
package telrolix.ir.twoplayers.reversi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.Screens;

@RunWith(RobolectricTestRunner.class)
public class ResultActivitysreversiTest {

    /** The result screen as the board opens it, after a game with these scores. */
    private resultActivitysreversi open(int players, int who, int black, int white) {
        // The static fields are set before the activity is built, so the new screen sees these
        // values.
        ReversiActivity.numberofplayer = players;
        // The scores are narrowed to bytes, which holds any reversi total up to 64.
        ReversiActivity.blackscore = (byte) black;
        ReversiActivity.whitescore = (byte) white;
        Intent intent = new Intent(Application.getInstance(), resultActivitysreversi.class).putExtra("who", who);
        return Robolectric.buildActivity(resultActivitysreversi.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int picture(Activity a, int id) {
        // The background is compared by the resource id it was created from, not as a drawable
        // object.
        return shadowOf(((ImageView) a.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachOutcomeShowsItsPicturesAndLabels() {
        // Two players with who 1: black is named as winner, and each label carries its score in
        // brackets.
        resultActivitysreversi a = open(2, 1, 40, 24);
        assertEquals("Black wins(40)", text(a, R.id.tva));
        assertEquals("White loses(24)", text(a, R.id.tvb));
        assertEquals(R.drawable.win, picture(a, R.id.iva));
        assertEquals(R.drawable.lose, picture(a, R.id.ivb));

        // With one player the labels read "You" and "Computer", and who 2 makes white the winner.
        a = open(1, 2, 20, 44);
        assertEquals("You lose(20)", text(a, R.id.tva));
        assertEquals("Computer wins(44)", text(a, R.id.tvb));
        assertEquals(R.drawable.lose, picture(a, R.id.iva));
        assertEquals(R.drawable.win, picture(a, R.id.ivb));

        // who 3 is a draw, and both labels read the same.
        a = open(1, 3, 32, 32);
        assertEquals("The game is a draw", text(a, R.id.tva));
        assertEquals("The game is a draw", text(a, R.id.tvb));
        assertEquals(R.drawable.win, picture(a, R.id.ivb));
    }

    private static String answer(Activity a) {
        ShadowActivity shadow = shadowOf(a);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getData().toString();
    }

    @Test
    public void playAgainAndBackAskForANewGameAndExitLeaves() {
        resultActivitysreversi a = open(2, 1, 40, 24);
        Screens.tap(a, "Play again");
        assertEquals("playagain", answer(a));

        a = open(2, 1, 40, 24);
        // Back gives the same playagain answer as the button.
        a.onBackPressed();
        assertEquals("playagain", answer(a));

        a = open(2, 1, 40, 24);
        Screens.tap(a, "Exit");
        assertEquals("exit", answer(a));
    }
}
