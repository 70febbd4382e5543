/*
 * Robolectric tests for the Ludo result screen. The screen reads the static GameView.playerCount
 * and winnerSlot, so show sets both before building it, and no value is left over from an earlier
 * case. choice checks RESULT_OK and returns the data string that the screen hands back to the
 * board.
 */
package telrolix.ir.twoplayers.ludo;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ludo.GameView;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.Screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityludoTest {
    private resultActivityludo show(int players, int winnerSlot) {
        GameView.playerCount = players;
        GameView.winnerSlot = winnerSlot;
        return Robolectric.buildActivity(resultActivityludo.class).setup().get();
    }

    private static String winner(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tvwinner)).getText().toString();
    }

    private static String choice(Activity screen) {
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent().getData().toString();
    }

    @Test
    public void namesTheColourOfTheWinningSlot() {
        // Slot 40 with four players reads Green, while slot 30 with three players and slot 20 with
        // two players both read Red.
        assertEquals("Green wins", winner(show(4, 40)));
        assertEquals("Red wins", winner(show(3, 30)));
        assertEquals("Red wins", winner(show(2, 20)));
    }

    @Test
    public void exitAndBackHandTheChoiceBack() {
        resultActivityludo screen = show(2, 10);
        Screens.tap(screen, R.string.fir_exit);
        assertEquals("exit", choice(screen));

        screen = show(2, 10);
        // Back gives the same "playagain" answer as the play-again button.
        screen.onBackPressed();
        assertEquals("playagain", choice(screen));
    }
}
