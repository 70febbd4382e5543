/*
 * Drives the two-player race through its screens. Each test builds it with picture 5 and lets
 * about a second pass so the practice board exists. It then taps buttons by their string resource
 * and solves boards through Tiles. Before Start only puzzleView1 sits in panel1Layout. After Start
 * a second board with the same scramble is placed in panel2Layout, and the first board solved
 * decides both result texts. started() and finished() share this setup, so later tests begin
 * mid-race or after player 1 has won, and the static exitRequested flag links the race to a
 * ChooseImage opened in the same test.
 */
package telrolix.ir.twoplayers.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.puzzle.view.Tiles;
import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.Screens;

/** The two-player race as ChooseImage opens it with playerCount 2. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleActivity2pTest {

    /** Opens picture 5 and presses Start; both boards are built a second later. */
    private static PuzzleActivity2p started() {
        Intent intent = new Intent(Application.instance, PuzzleActivity2p.class).putExtra("img", 5);
        PuzzleActivity2p activity = Robolectric.buildActivity(PuzzleActivity2p.class, intent).setup().get();
        // Idle time past one second lets the delayed board creation run before Start is tapped.
        Screens.idle(1100);
        Screens.tap(activity, R.string.start);
        // A second wait is needed after Start before puzzleView2 exists with its tiles.
        Screens.idle(1100);
        return activity;
    }

    @Test
    public void afterPracticeBothPlayersGetTheSameScrambleAndTheFirstToFinishWins() {
        Intent intent = new Intent(Application.instance, PuzzleActivity2p.class).putExtra("img", 5);
        PuzzleActivity2p activity = Robolectric.buildActivity(PuzzleActivity2p.class, intent).setup().get();
        Screens.idle(1100);
        // Before Start the practice board sits in panel1Layout and no second board has been
        // created.
        assertEquals(activity.panel1Layout, activity.puzzleView1.getParent());
        assertNull(activity.puzzleView2);
        Screens.tap(activity, R.string.puzzle_medium);
        // Running the pending layout pass builds the 7 by 7 medium board, so all 49 tiles exist
        // before they are counted.
        Tiles.layout();
        assertEquals(49, activity.puzzleView1.tileList.size());

        Screens.tap(activity, R.string.start);
        // The option panel hides at once on the tap, while started and the second board only
        // appear after the delay.
        assertEquals(View.GONE, activity.optionStartLayout.getVisibility());
        Screens.idle(1100);
        assertTrue(activity.started);
        assertEquals(View.VISIBLE, activity.helpImage2.getVisibility());
        assertEquals(activity.panel2Layout, activity.puzzleView2.getParent());
        assertEquals(49, activity.puzzleView2.tileList.size());
        // Equal bounds tile by tile show that both boards got the same scramble.
        for (int i = 0; i < 49; i++)
            assertEquals(activity.puzzleView1.tileList.get(i).getBounds(), activity.puzzleView2.tileList.get(i).getBounds());

        Tiles.solve(activity.puzzleView1.tileList);
        // The result is not shown on the solving move itself; 200 ms of idle time lets it appear.
        assertEquals(View.GONE, activity.resultLayout.getVisibility());
        Screens.idle(200);
        assertEquals(View.VISIBLE, activity.resultLayout.getVisibility());
        assertEquals(activity.getString(R.string.youwin), activity.resultText1.getText().toString());
        assertEquals(activity.getString(R.string.youlose), activity.resultText2.getText().toString());
    }

    @Test
    public void playerTwoFinishingFirstWinsAndAFinishAfterThatChangesNothing() {
        PuzzleActivity2p activity = started();

        Tiles.solve(activity.puzzleView2.tileList);
        Screens.idle(200);
        assertEquals(activity.getString(R.string.youwin), activity.resultText2.getText().toString());
        assertEquals(activity.getString(R.string.youlose), activity.resultText1.getText().toString());

        // A later solve by the loser must not overwrite the result, so player 2 still reads
        // youwin.
        Tiles.solve(activity.puzzleView1.tileList);
        Screens.idle(200);
        assertEquals(activity.getString(R.string.youwin), activity.resultText2.getText().toString());
    }

    @Test
    public void aPracticeBoardSolvedBeforeStartGivesNoResult() {
        Intent intent = new Intent(Application.instance, PuzzleActivity2p.class).putExtra("img", 5);
        PuzzleActivity2p activity = Robolectric.buildActivity(PuzzleActivity2p.class, intent).setup().get();
        Screens.idle(1100);

        // Solving the practice board before the race starts leaves resultLayout hidden.
        Tiles.solve(activity.puzzleView1.tileList);
        Screens.idle(200);
        assertEquals(View.GONE, activity.resultLayout.getVisibility());
    }

    @Test
    public void eachHintWaitsForItsBoardThenShowsThePictureForASecond() {
        Intent intent = new Intent(Application.instance, PuzzleActivity2p.class).putExtra("img", 5);
        PuzzleActivity2p activity = Robolectric.buildActivity(PuzzleActivity2p.class, intent).setup().get();
        activity.helpImage1.performClick();
        Screens.idle(1100);
        Screens.tap(activity, R.string.start);
        // helpImage2 is clicked before the second board is built, and the check after the wait
        // shows that early click does not hide it.
        activity.helpImage2.performClick();
        Screens.idle(1100);
        assertEquals(View.VISIBLE, activity.puzzleView2.getVisibility());

        // Once the board exists, a hint hides it at once and brings it back after 1000 ms.
        activity.helpImage2.performClick();
        assertEquals(View.GONE, activity.puzzleView2.getVisibility());
        Screens.idle(1000);
        assertEquals(View.VISIBLE, activity.puzzleView2.getVisibility());
    }

    /** A started race that player 1 has won. */
    private static PuzzleActivity2p finished() {
        PuzzleActivity2p activity = started();
        Tiles.solve(activity.puzzleView1.tileList);
        Screens.idle(200);
        return activity;
    }

    @Test
    public void theResultOffersTryAgainAnotherPictureOrExit() {
        PuzzleActivity2p activity = finished();
        // Try again returns to the state before the race: started is false, the option panel is
        // back, the second board is detached, and a second later the practice board is again in
        // panel1Layout.
        Screens.tap(activity, R.string.puzzle_tryagain);
        assertFalse(activity.started);
        assertEquals(View.GONE, activity.resultLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.optionStartLayout.getVisibility());
        assertNull(activity.puzzleView2.getParent());
        Screens.idle(1100);
        assertEquals(activity.panel1Layout, activity.puzzleView1.getParent());

        activity = finished();
        // Choose another only finishes this activity and leaves exitRequested false, so the
        // chooser behind it stays.
        Screens.tap(activity, R.string.puzzle_chooseanother);
        assertTrue(activity.isFinishing());
        assertFalse(PuzzleActivity2p.exitRequested);

        // The chooser opened before the race finishes on its next pause and resume once Exit has
        // set the static flag.
        ChooseImage chooser = ChooseImageTest.open(2, false);
        Screens.tap(finished(), R.string.exit);
        assertTrue(PuzzleActivity2p.exitRequested);
        chooser.onPause();
        chooser.onResume();
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void stretchFillsEachHalf() {
        Intent intent = new Intent(Application.instance, PuzzleActivity2p.class).putExtra("img", 5);
        PuzzleActivity2p activity = Robolectric.buildActivity(PuzzleActivity2p.class, intent).setup().get();
        Screens.idle(1100);
        // half is the height each board may take: the screen height minus the padding in pixels,
        // split between two players. For example, 1920 px with 40 px of padding gives (1920 - 40)
        // / 2 = 940.
        int half = (PuzzleActivity2p.screenHeight - (int) activity.dpToPx(activity, activity.paddingDp)) / 2;
        // Unstretched, at least one side of the board falls short of its half.
        assertTrue(activity.height1 < half - 1 || activity.width1 < PuzzleActivity2p.screenWidth - 1);

        activity.stretchCheckBox.setChecked(true);
        Screens.idle(1100);
        // Stretched, the board fills the full width and its half of the height, each less one
        // pixel.
        assertEquals(PuzzleActivity2p.screenWidth - 1, activity.puzzleView1.getWidth());
        assertEquals(half - 1, activity.puzzleView1.getHeight());
    }
}
