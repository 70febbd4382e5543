/*
 * Tests resultActivityAIO, the ranking screen shown after a finished AIO match. Each test sets
 * AIO's static player count, wins and summed errors and Avval's names as a match leaves them. It
 * then opens the screen with the extra from=AIO and checks the winner line, the ranked text, the
 * details dialog and the data URI each control answers with.
 */
package telrolix.ir.twoplayers.watchMind;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telrolix.ir.twoplayers.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class ResultAioTest {

    /** The ranking as a finished match leaves the wins and summed errors in AIO. */
    private static resultActivityAIO open() {
        return Robolectric.buildActivity(resultActivityAIO.class, new Intent().putExtra("from", "AIO")).setup().get();
    }

    @Test
    public void playersRankByWinsThenByTotalErrorAndTheDetailsShowIt() {
        AIO.playerCount = 4;
        Avval.storedText1 = "Ana";
        Avval.storedText2 = "Ben";
        Avval.storedText3 = "Cyd";
        Avval.storedText4 = "Dan";
        AIO.p1sWins = 1;
        AIO.p1sTotal = 700;
        AIO.p2sWins = 3;
        AIO.p2sTotal = 9000;
        AIO.p3sWins = 1;
        AIO.p3sTotal = 1050;
        AIO.p4sWins = 1;
        AIO.p4sTotal = 400;
        resultActivityAIO result = open();
        assertEquals("Ben wins", text(result.winnerView));
        // Totals under 1000 ms show as milliseconds, and totals of 1000 or more as seconds with
        // three decimals, so 9000 reads 9.000s and 1050 reads 1.050s.
        assertEquals("1- Ben\n(score 3, total error 9.000s)\n\n"
                + "2- Dan\n(score 1, total error 400ms)\n\n"
                + "3- Ana\n(score 1, total error 700ms)\n\n"
                + "4- Cyd\n(score 1, total error 1.050s)\n\n", result.resultText);

        // The details dialog repeats the same ranking text, and its positive button closes it.
        result.detailView.performClick();
        assertTrue(allText(shownDialog().getWindow().getDecorView()).contains("4- Cyd\n(score 1, total error 1.050s)"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void playAgainBackAndExitAnswerTheGame() {
        AIO.playerCount = 3;
        resultActivityAIO result = open();
        Screens.tap(result, R.string.playagain);
        assertEquals("playagain", shadowOf(result).getResultIntent().getData().toString());
        assertTrue(result.isFinishing());

        result = open();
        result.onBackPressed();
        // Back answers "playagain" here, whereas resultActivity in WatchMindTest answers "exit" on
        // back.
        assertEquals("playagain", shadowOf(result).getResultIntent().getData().toString());

        result = open();
        Screens.tap(result, R.string.exit);
        assertEquals("exit", shadowOf(result).getResultIntent().getData().toString());
        assertTrue(result.isFinishing());
    }
}
