/*
 * Tests AIO, the multi-player tap-timing game for two to ten panels. Before each test, the screen
 * size and ten names are set in Avval's static fields. open then builds AIO with the playerCount
 * and gameRound extras. Some tests play whole rounds in real time by clicking the centre, waiting
 * for "?" and touching panels with short sleeps. Others set roundTimer, countdownState and
 * startTime to put a round at its "?" moment, so each tap's error is known in advance. Results are
 * checked in the panel labels, in AIO's static wins, totals and winner fields, and in the result
 * screen handshake on request 100.
 */
package telrolix.ir.twoplayers.watchMind;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telrolix.ir.twoplayers.Screens.*;
import static telrolix.ir.twoplayers.watchMind.CountdownSupport.freshMillis;

@RunWith(RobolectricTestRunner.class)
public class AioTest {

    /**
     * Indexed by player number minus one; panel and label take player numbers from 1 to 10.
     */
    private static final int[] PANELS = {R.id.lnp1, R.id.lnp2, R.id.lnp3, R.id.lnp4, R.id.lnp5, R.id.lnp6, R.id.lnp7,
            R.id.lnp8, R.id.lnp9, R.id.lnp10};
    private static final int[] LABELS = {R.id.p1name, R.id.p2name, R.id.p3name, R.id.p4name, R.id.p5name,
            R.id.p6name, R.id.p7name, R.id.p8name, R.id.p9name, R.id.p10name};

    @Before
    public void namesAndScreenAsTheMenusLeaveThem() {
        // The main menu measures the screen; the setup screen hands on the names.
        Avval.screenWidth = 480;
        Avval.screenHeight = 800;
        Avval.storedText1 = "Ana";
        Avval.storedText2 = "Ben";
        Avval.storedText3 = "Cyd";
        Avval.storedText4 = "Dan";
        Avval.storedText5 = "Eve";
        Avval.storedText6 = "Fay";
        Avval.storedText7 = "Gus";
        Avval.storedText8 = "Hal";
        Avval.storedText9 = "Ivy";
        Avval.storedText10 = "Jon";
    }

    /** The game as the setup screen starts it. */
    private static AIO open(int players, int rounds) {
        Intent i = new Intent().putExtra("playerCount", players).putExtra("gameRound", rounds);
        return Robolectric.buildActivity(AIO.class, i).setup().get();
    }

    private static View panel(AIO aio, int n) {
        return aio.findViewById(PANELS[n - 1]);
    }

    private static String label(AIO aio, int n) {
        return text(aio.findViewById(LABELS[n - 1]));
    }

    @Test
    public void aMatchOnFourPanelsEndsInTheRanking() throws Exception {
        AIO aio = open(4, 2);
        // Only as many panels as players are shown.
        assertEquals(View.VISIBLE, panel(aio, 4).getVisibility());
        assertEquals(View.GONE, panel(aio, 5).getVisibility());
        // Before a round a label shows the player's name followed by two blank lines.
        assertEquals("Cyd\n\n", label(aio, 3));

        for (int round = 1; round <= 2; round++) {
            // Clicking the centre starts a round, hides the centre and shows the hit_after prompt.
            aio.findViewById(R.id.iv_center).performClick();
            assertEquals(View.GONE, aio.findViewById(R.id.iv_center).getVisibility());
            assertEquals(aio.getString(R.string.hit_after), text(aio.top));
            // The round is ready for taps once the labels end in "?", within 8 s.
            waitFor(() -> label(aio, 1).endsWith("?"), 8000);
            assertEquals("Dan\n\n?", label(aio, 4));
            // Everyone taps seconds early; Cyd, tapping last, is closest.
            for (int n : new int[]{1, 2, 4, 3}) {
                // The 20 ms sleeps make each tap later than the one before. Since every tap is
                // early, the last panel is closest, and its tap closes the round, so no
                // acknowledgement text is checked for it.
                touch(panel(aio, n));
                if (n != 3) {
                    assertEquals(aio.getString(R.string.sabtshod), label(aio, n));
                    Thread.sleep(20);
                }
            }
            assertTrue(label(aio, 1), label(aio, 1).matches("You tapped \\d\\.\\d{3} seconds early\nscore 0"));
            assertTrue(label(aio, 3), label(aio, 3).matches("You tapped \\d\\.\\d{3} seconds early\nscore " + round));
            // After a round that did not end the match, the centre returns with the pressplayt
            // prompt.
            if (round == 1) {
                assertEquals(View.VISIBLE, aio.findViewById(R.id.iv_center).getVisibility());
                assertEquals(aio.getString(R.string.pressplayt), text(aio.bottom));
                // Between rounds a long press and a tap swap two names.
                assertTrue(panel(aio, 1).performLongClick());
                touch(panel(aio, 2));
                assertEquals("Ben\n\n", label(aio, 1));
                assertEquals("Ana\n\n", label(aio, 2));
            }
        }
        // Panel 3 wins both rounds. Panel 1, tapping earliest each time, sums a larger error.
        assertEquals(3, AIO.mainWinner);
        assertTrue(AIO.p1sTotal > AIO.p3sTotal);
        // The result screen opens after the match ends; running the looper 1 s ahead lets that
        // start happen.
        idle(1000);
        ShadowActivity.IntentForResult opened = shadowOf(aio).getNextStartedActivityForResult();
        assertEquals(resultActivityAIO.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(100, opened.requestCode);

        // The result screen is built from the very intent AIO sent, so it ranks the players AIO
        // just scored.
        resultActivityAIO result = Robolectric.buildActivity(resultActivityAIO.class, opened.intent).setup().get();
        assertEquals("Cyd wins", text(result.winnerView));
        result.playagain(null);
        // Feeding its play-again answer back clears the winner and wins and restores the plain
        // name labels and the centre button.
        shadowOf(aio).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(result).getResultIntent());
        assertEquals(0, AIO.mainWinner);
        assertEquals(0, AIO.p3sWins);
        assertEquals("Cyd\n\n", label(aio, 3));
        assertEquals(View.VISIBLE, aio.findViewById(R.id.iv_center).getVisibility());
        shadowOf(aio).receiveResult(opened.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("exit")));
        assertTrue(aio.isFinishing());
    }

    @Test
    public void aLongPressAndATapOnAnotherPanelSwapTheTwoNames() {
        AIO aio = open(5, 3);
        // A long press before the match selects panel 2 and asks, by toast, for the panel to swap
        // with.
        assertTrue(panel(aio, 2).performLongClick());
        assertEquals(aio.getString(R.string.selectoptnw), ShadowToast.getTextOfLatestToast());
        touch(panel(aio, 5));
        // The swap changes the shared Avval names as well as the labels.
        assertEquals("Eve", Avval.storedText2);
        assertEquals("Ben", Avval.storedText5);
        assertEquals("Eve\n\n", label(aio, 2));
        assertEquals("Ben\n\n", label(aio, 5));
        touch(panel(aio, 1)); // the swap is done: a plain tap swaps nothing more
        assertEquals("Ana", Avval.storedText1);
        assertEquals("Eve", Avval.storedText2);

        // Once the match is under way a long press selects nobody.
        aio.findViewById(R.id.iv_center).performClick();
        // After the centre click the long press is refused and leaves no selection pending.
        assertFalse(panel(aio, 1).performLongClick());
        assertFalse(aio.selectionPending);
    }

    /** Player n's error in this round, in ms: how far from the target moment the tap came. */
    private static int lastError(AIO aio, int n) throws Exception {
        // Reads the public list field "p<n>Scores" by reflection and returns its last entry; it
        // fails if no score was recorded for that player.
        ArrayList<?> list = (ArrayList<?>) AIO.class.getField("p" + n + "Scores").get(aio);
        return (Integer) list.get(list.size() - 1);
    }

    @Test
    public void eachPanelRecordsItsOwnPlayersSingleTapAndTheClosestWins() throws Exception {
        AIO aio = open(10, 3);
        // The round at its "?": 8 s from the start, the panels taking taps.
        aio.roundTimer = 8;
        // roundTimer 8 and countdownState at counterStart put the round at its "?", with an 8 s
        // target.
        aio.countdownState = aio.counterStart;
        // Milliseconds before the target for each player, negative for after.
        int[] early = {900, -700, 1300, 400, -1020, 800, -150, 500, 600, -650};
        for (int n = 1; n <= 10; n++) {
            // Back-dating the start from a fresh millisecond fixes the error. For example, 900
            // gives a start 7.1 s ago, so the tap lands 900 ms early. Time passing before the
            // touch can only shrink an early error or grow a late one.
            aio.startTime = freshMillis() - 8000 + early[n - 1];
            touch(panel(aio, n));
            // A counted tap sets the player's ScoreInput flag and raises hits by one.
            assertTrue("player " + n, AIO.class.getField("p" + n + "ScoreInput").getBoolean(aio));
            assertEquals(n, aio.hits);
            assertTrue(Math.abs(lastError(aio, n) - Math.abs(early[n - 1])) < 100);
            // A repeat tap leaves hits unchanged.
            touch(panel(aio, n)); // a second tap in the round counts for nothing
            assertEquals(n, aio.hits);
        }
        // Player 7 (150 ms late) was closest.
        assertEquals(1, AIO.p7sWins);
        // Nobody else wins the round, including the players within a second of the target.
        assertEquals(0, AIO.p4sWins + AIO.p1sWins + AIO.p10sWins);
        assertTrue(label(aio, 7), label(aio, 7).matches("You tapped \\d+ milliseconds late\nscore 1"));
        // An early 1300 can shrink to 1.2xx, and a late 1020 can grow to 1.02x or more, hence the
        // ranges. A second or more is shown as seconds with three decimals.
        assertTrue(label(aio, 3), label(aio, 3).matches("You tapped 1\\.[23]\\d\\d seconds early\nscore 0"));
        assertTrue(label(aio, 5), label(aio, 5).matches("You tapped 1\\.0[2-9]\\d seconds late\nscore 0"));
    }

    @Test
    public void twoPlayersCloseARoundWithoutAThirdPanel() {
        AIO aio = open(2, 3);
        // With two players, panel 3 is gone and the round closes on the second tap.
        assertEquals(View.GONE, panel(aio, 3).getVisibility());
        aio.roundTimer = 8;
        aio.countdownState = aio.counterStart;
        aio.startTime = freshMillis() - 8000 + 900;
        touch(panel(aio, 1));
        aio.startTime = freshMillis() - 8000 + 100;
        touch(panel(aio, 2));
        assertEquals(1, AIO.p2sWins);
        // Errors under a second are shown in whole milliseconds.
        assertTrue(label(aio, 2), label(aio, 2).matches("You tapped \\d+ milliseconds early\nscore 1"));
    }

    @Test
    public void backAsksOnceARoundWasPlayed() {
        AIO aio = open(3, 3);
        aio.onBackPressed();
        // With no round played, back finishes at once.
        assertTrue(aio.isFinishing());

        aio = open(3, 3);
        aio.findViewById(R.id.iv_center).performClick();
        aio.onBackPressed();
        assertTrue(allText(shownDialog().getWindow().getDecorView()).contains(aio.getString(R.string.gameisnotfinished)));
        // Once a round has started, back asks with gameisnotfinished, and confirming finishes.
        press(android.app.AlertDialog.BUTTON_POSITIVE);
        assertTrue(aio.isFinishing());
    }
}
