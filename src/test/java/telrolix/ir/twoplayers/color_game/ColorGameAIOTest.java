/*
 * Plays the many-player colour word game colorgameAIO. The player names arrive through Avval's
 * static fields, and the target score and player count through the intent. After the start, the
 * ticker is cancelled and driven by hand with RoundTimerTask, and each test decides whether the
 * shown word matches its ink. The tests cover which panels show, one scoring tap per word, the
 * result screen at the target, swapping names by long press with the change saved to preferences,
 * play again and exit, and the back dialog.
 */
package telrolix.ir.twoplayers.color_game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.colorgame.handlers.RoundTimerTask;
import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telrolix.ir.twoplayers.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class ColorGameAIOTest {

    /** Opens the game as the setup screen does, with the players' names handed on through Avval. */
    static colorgameAIO open(int target, String... names) {
        Avval.storedText1 = names[0];
        Avval.storedText2 = names[1];
        Avval.storedText3 = names[2];
        // Names not given are set to null, so names from an earlier test never appear as a fourth
        // or fifth player.
        Avval.storedText4 = names.length > 3 ? names[3] : null;
        Avval.storedText5 = names.length > 4 ? names[4] : null;
        Intent intent = new Intent(Application.getInstance(), colorgameAIO.class)
                .putExtra("playerCount", names.length).putExtra("gameRound", target);
        return Robolectric.buildActivity(colorgameAIO.class, intent).setup().get();
    }

    /** Taps the centre start control and waits for the first word; then stops the ticker. */
    static void start(colorgameAIO aio) throws InterruptedException {
        aio.findViewById(R.id.iv_center).performClick();
        assertEquals(View.GONE, aio.findViewById(R.id.tv_center).getVisibility());
        // Waits, with a limit of 6000, until the game reports its playing state.
        waitFor(() -> aio.gameState == aio.playingState, 6000);
        // Stopping the ticker means no timed tick changes the word behind the test; only tick()
        // does from here on.
        aio.roundTimer.cancel();
        idle(10);
    }

    /** One tick of the ticker, then the word is made to match its ink or not. */
    static void tick(colorgameAIO aio, boolean correct) {
        new RoundTimerTask(aio).run();
        // Setting correct after run() means the test, not the tick, decides whether the next tap
        // gains or loses a point.
        aio.colorChoice.correct = correct;
    }

    static View panel(colorgameAIO aio, int n) {
        // Panels are found by the resource names lnp1 to lnp7, so a number with no such id would
        // give 0 and a null view.
        return aio.findViewById(aio.getResources().getIdentifier("lnp" + n, "id", aio.getPackageName()));
    }

    static String name(colorgameAIO aio, int n) {
        int id = aio.getResources().getIdentifier("p" + n + "name", "id", aio.getPackageName());
        return ((TextView) aio.findViewById(id)).getText().toString();
    }

    @Test
    public void fivePlayersTapWordsAndTheFirstToTheTargetWins() throws InterruptedException {
        colorgameAIO aio = open(2, "A", "B", "C", "D", "E");
        assertEquals(View.VISIBLE, panel(aio, 5).getVisibility());
        assertEquals(View.INVISIBLE, panel(aio, 6).getVisibility());
        // With five players, panel 5 shows, panel 6 is INVISIBLE and panel 7 is GONE.
        assertEquals(View.GONE, panel(aio, 7).getVisibility());
        assertEquals("A", name(aio, 1));
        touch(panel(aio, 1));                                  // before the start nothing counts
        assertEquals("A", name(aio, 1));

        start(aio);
        String word = aio.scoreView1.getText().toString();
        assertTrue(aio.colorNames.contains(word));
        assertEquals(word, aio.scoreView5.getText().toString());
        // The word is shown in each playing panel's score view; panel 6 is empty with five
        // players.
        assertEquals("", aio.scoreView6.getText().toString());
        assertEquals(word, aio.colorChoice.text);

        tick(aio, true);
        touch(panel(aio, 2));
        touch(panel(aio, 3));                                  // the word is locked
        touch(panel(aio, 2));                                  // one tap per word
        // On a matching word, B's first tap gives 1, and neither C's later tap nor B's second one
        // counts.
        assertEquals("B (1)", name(aio, 2));
        assertEquals("C", name(aio, 3));
        tick(aio, false);
        touch(panel(aio, 3));
        touch(panel(aio, 3));
        // On a word that does not match, C's two taps cost a single point.
        assertEquals("C (-1)", name(aio, 3));
        touch(panel(aio, 2));
        // B's tap on the same wrong word takes B from 1 back to 0.
        assertEquals("B (0)", name(aio, 2));
        tick(aio, true);
        touch(panel(aio, 2));
        // At 1 of the target 2 the result screen has not opened yet.
        assertEquals(null, shadowOf(aio).getNextStartedActivity());
        tick(aio, true);
        touch(panel(aio, 2));

        ShadowActivity.IntentForResult result = shadowOf(aio).getNextStartedActivityForResult();
        // B's tap reaching 2 opens the result screen with request code 100 and ends the game.
        assertEquals(resultActivitycolorAIO.class.getName(), result.intent.getComponent().getClassName());
        assertEquals(100, result.requestCode);
        assertEquals(aio.finishedState, aio.gameState);
        // Once the game is finished, a long press is not handled and starts no name selection.
        assertFalse(panel(aio, 1).performLongClick());         // no swapping once the game is over
        assertFalse(aio.selectingTarget);
    }

    @Test
    public void longPressThenTouchSwapsTwoNamesAndRestartsTheScores() throws InterruptedException {
        colorgameAIO aio = open(5, "A", "B", "C", "D");
        start(aio);
        tick(aio, true);
        touch(panel(aio, 2));
        assertEquals("B (1)", name(aio, 2));

        // A long press on panel 1 begins choosing a partner and shows the selectoptnw toast.
        assertTrue(panel(aio, 1).performLongClick());
        assertEquals(aio.getString(R.string.selectoptnw), ShadowToast.getTextOfLatestToast());
        // Touching panel 4 swaps the names of panels 1 and 4. Panel 2 loses its "(1)", so the
        // scores restart.
        touch(panel(aio, 4));
        assertEquals("D", name(aio, 1));
        assertEquals("A", name(aio, 4));
        assertEquals("B", name(aio, 2));
        assertEquals("D", Avval.storedText1);
        // The swap is written both to Avval.storedText1 and to the player1 and player4
        // preferences.
        assertEquals("A", Application.getInstance().preferences.getString("player4", null));
        assertEquals("D", Application.getInstance().preferences.getString("player1", null));
        assertFalse(aio.selectingTarget);

        // Taps answer again after the swap, under the new names.
        tick(aio, true);
        touch(panel(aio, 1));
        // D now sits on panel 1, and that panel scores under D's name.
        assertEquals("D (1)", name(aio, 1));
    }

    @Test
    public void playAgainShowsTheStartControlAndExitLeaves() throws InterruptedException {
        colorgameAIO aio = open(1, "A", "B", "C");
        start(aio);
        tick(aio, true);
        touch(panel(aio, 3));
        // With a target of 1, a single correct tap ends the game.
        assertEquals(resultActivitycolorAIO.class.getName(), shadowOf(aio).getNextStartedActivity().getComponent().getClassName());

        shadowOf(aio).receiveResult(new Intent(aio, resultActivitycolorAIO.class), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("playagain")));
        // A playagain answer puts gameState back to 0 and shows the start control again.
        assertEquals(0, aio.gameState);
        assertEquals(View.VISIBLE, aio.findViewById(R.id.iv_center).getVisibility());
        assertEquals("C", name(aio, 3));
        // slots is indexed from 0, so slots[2] is player 3, whose score is back to 0.
        assertEquals(0, colorgameAIO.slots[2].score);
        start(aio);                                            // a new match runs
        tick(aio, true);
        touch(panel(aio, 1));
        assertEquals("A (1)", name(aio, 1));

        shadowOf(aio).receiveResult(new Intent(aio, resultActivitycolorAIO.class), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("exit")));
        // An exit answer finishes the game screen.
        assertTrue(aio.isFinishing());
    }

    @Test
    public void backMidGameAsksFirstAndBackBeforeAGameLeaves() throws InterruptedException {
        colorgameAIO fresh = open(3, "A", "B", "C");
        fresh.onBackPressed();
        // Before any game, back leaves at once.
        assertTrue(fresh.isFinishing());

        colorgameAIO aio = open(3, "A", "B", "C");
        start(aio);
        aio.onBackPressed();
        Dialog ask = latestDialog();
        // During a game, back shows the gameisnotfinished dialog. Its negative button keeps the
        // game, and its positive button leaves.
        assertNotNull(find(ask.getWindow().getDecorView(), aio.getString(R.string.gameisnotfinished)));
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ask.isShowing());
        assertFalse(aio.isFinishing());
        aio.onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(aio.isFinishing());
    }
}
