/*
 * Robolectric tests for the connect-four screen. start opens FourInARow with "numberofplayer",
 * idles the looper and then reports the board's surface as created, which starts the game thread.
 * The @After reports the surface as destroyed so no thread outlives a test. The tests share static
 * state: FourInARow.board (6 rows by 7 columns, 0 for empty, 1 for red, 2 for yellow), redTurn,
 * firstLevel and the static gameBoard. They change that state directly between start and the first
 * drop. Moves are handled on the game thread, so tests wait on a condition with waitFor instead of
 * asserting right after a touch.
 */
package telrolix.ir.twoplayers.fourinarow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telrolix.ir.twoplayers.Screens.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import connectfour.BoardView;
import connectfour.ResultScreenTask;
import connectfour.SpriteAssets;
import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.Screens;

/** Connect four as the menus start it: a board whose game thread runs once the host gives it a surface. */
@RunWith(RobolectricTestRunner.class)
public class FourInARowTest {

    // A full board with no four, as in FourInARow.board: 21 red and 21 yellow discs.
    private static final byte[][] DRAWN = {
            {2, 1, 2, 2, 2, 1, 1}, {2, 2, 1, 1, 2, 1, 1}, {2, 1, 1, 2, 1, 2, 2},
            {1, 1, 2, 2, 2, 1, 1}, {2, 1, 2, 1, 2, 1, 2}, {1, 2, 1, 2, 1, 2, 1}};

    private FourInARow activity;

    /** Starts the game as onePlayerActivity (1) or twoPlayerActivity (2) do, and gives it its surface. */
    private FourInARow start(int players) {
        Intent intent = new Intent(Application.instance, FourInARow.class).putExtra("numberofplayer", players);
        activity = Robolectric.buildActivity(FourInARow.class, intent).setup().get();
        // Idling before the surface is given lets the board be laid out, so it has a width for
        // touch to scale by.
        idle();
        surface(board(), true);
        return activity;
    }

    @After
    public void stopGameThread() {
        // Only a test that called start has a board surface to take away.
        if (activity != null)
            surface(board(), false);
    }

    private static BoardView board() {
        return FourInARow.gameBoard;
    }

    private static void touch(int action, int column) {
        // Column c spans 47 + 102c .. 149 + 102c of the board's 800 units.
        float x = (98 + 102 * column) * board().getWidth() / 800f;
        // Only x picks the column. The y of 100 pixels and the meta state of 0 are fixed for every
        // touch.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 100, 0);
        board().dispatchTouchEvent(event);
    }

    private static void drop(int column) {
        // The down shows the hover marker over the column, and the up releases the disc.
        touch(MotionEvent.ACTION_DOWN, column);
        touch(MotionEvent.ACTION_UP, column);
    }

    private static void setBoard(byte[][] cells) {
        // Copies into the existing row arrays rather than replacing them, so the running game
        // keeps seeing the same array objects.
        for (int row = 0; row < 6; row++)
            System.arraycopy(cells[row], 0, FourInARow.board[row], 0, 7);
    }

    /**
     * Counts the cells equal to player, so discs(0) would count the empty cells.
     */
    private static int discs(int player) {
        int count = 0;
        for (byte[] row : FourInARow.board)
            for (byte cell : row)
                if (cell == player)
                    count++;
        return count;
    }

    private String turnLabel() {
        return activity.turnText.getText().toString();
    }

    private ShadowActivity.IntentForResult waitForResultScreen() throws InterruptedException {
        // Waits for the board to report finished, then advances 2100 ms to pass the delay of about
        // two seconds before the result screen is started.
        waitFor(() -> board().finished, 60000);
        idle(2100);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void aTouchShowsTheMarkerAndTheReleaseDropsADiscThatFallsToTheLowestFreeCell() throws Exception {
        start(2);
        // Clears the recorded sounds so the check at the end sees only the sounds of this test's
        // drops.
        shadowOf(SpriteAssets.soundPool).clearPlayed();
        assertEquals(activity.getString(R.string.redturn), turnLabel());
        assertTrue(board().getWidth() > 0);
        touch(MotionEvent.ACTION_DOWN, 4);
        assertTrue(board().hoverVisible);
        assertEquals(4, board().hoverColumn);
        touch(MotionEvent.ACTION_UP, 4);
        // Row 5 is the bottom row, so the first disc in column 4 lands at [5][4] and the next one
        // at [4][4] on top of it.
        waitFor(() -> FourInARow.board[5][4] == 1, 60000);
        assertFalse(board().hoverVisible);
        assertEquals(1, discs(1));
        waitFor(() -> turnLabel().equals(activity.getString(R.string.yellowturn)), 60000);
        assertSame(SpriteAssets.yellowPiece, ((android.graphics.drawable.BitmapDrawable) activity.turnImage.getDrawable()).getBitmap());

        drop(4);
        waitFor(() -> FourInARow.board[4][4] == 2, 60000);
        waitFor(() -> turnLabel().equals(activity.getString(R.string.redturn)), 60000);
        // The falling disc bounces with the drop sound.
        assertFalse(((java.util.List<?>) ReflectionHelpers.getField(shadowOf(SpriteAssets.soundPool), "playedSounds")).isEmpty());
    }

    @Test
    public void aFullColumnGivesAToastAndTakesNoDisc() {
        start(2);
        // Fills column 2 from the top with 1, 2, 1, 2, 1, 2. Rows 0, 2 and 4 get red, which is why
        // three red discs remain after the refused drop.
        for (int row = 0; row < 6; row++)
            FourInARow.board[row][2] = (byte) (row % 2 + 1);
        drop(2);
        assertEquals(activity.getString(R.string.thiscolumnisful), ShadowToast.getTextOfLatestToast());
        assertFalse(board().pieceActive);
        assertEquals(3, discs(1));
    }

    @Test
    public void theComputerRepliesAtTheStoredLevelFromTheStart() throws Exception {
        // commit() writes at once, so the level is stored before start reads it into firstLevel.
        Application.getInstance().preferencesEditor.putInt("default_fir_level", 1).commit();
        start(1);
        assertEquals(1, FourInARow.firstLevel);
        assertEquals(activity.getString(R.string.yourturn), turnLabel());
        drop(0);
        // The computer's reply is complete once yellow has one disc, it is red's turn again and no
        // disc is still falling.
        waitFor(() -> discs(2) == 1 && FourInARow.redTurn && !board().pieceActive, 60000);
        assertEquals(1, discs(1));
        waitFor(() -> turnLabel().equals(activity.getString(R.string.yourturn)), 60000);
    }

    @Test
    public void theComputerBlocksYourFour() throws Exception {
        Application.getInstance().preferencesEditor.putInt("default_fir_level", 3).commit();
        start(1);
        // Red holds [5][0] and [5][1] with yellow above. Red's drop in column 2 makes three in the
        // bottom row, and the only open end is [5][3], so a blocking reply must land there.
        FourInARow.board[5][0] = 1;
        FourInARow.board[5][1] = 1;
        FourInARow.board[4][0] = 2;
        FourInARow.board[4][1] = 2;
        drop(2);
        waitFor(() -> discs(2) == 3 && FourInARow.redTurn && !board().pieceActive, 60000);
        assertEquals(2, FourInARow.board[5][3]);
    }

    @Test
    public void theComputerTakesItsWinAndTheResultSaysYouLose() throws Exception {
        start(1);
        // Yellow, the computer, holds columns 0 to 2 of the bottom row and red the cells above.
        // Red's drop in column 6 leaves [5][3] open, and the computer is expected to take it for
        // four.
        for (int col = 0; col < 3; col++) {
            FourInARow.board[5][col] = 2;
            FourInARow.board[4][col] = 1;
        }
        drop(6);
        ShadowActivity.IntentForResult result = waitForResultScreen();
        assertEquals(2, FourInARow.board[5][3]);
        // "who" 2 marks the computer's win, which the result screen turns into youlose for the
        // player and cpuwin for the other side.
        assertEquals(2, result.intent.getIntExtra("who", 0));

        Activity screen = Robolectric.buildActivity(resultActivitysidebyside.class, result.intent).setup().get();
        assertEquals(activity.getString(R.string.youlose), ((TextView) screen.findViewById(R.id.tva)).getText().toString());
        assertEquals(activity.getString(R.string.cpuwin), ((TextView) screen.findViewById(R.id.tvb)).getText().toString());
        assertEquals(R.drawable.lose, shadowOf(screen.findViewById(R.id.iva).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.win, shadowOf(screen.findViewById(R.id.ivb).getBackground()).getCreatedFromResId());
    }

    @Test
    public void fourInARowIsHighlightedAndTheResultOpensOnceAboutTwoSecondsLater() throws Exception {
        start(2);
        // Red's drop in column 3 completes columns 0 to 3 of the bottom row.
        for (int col = 0; col < 3; col++) {
            FourInARow.board[5][col] = 1;
            FourInARow.board[4][col] = 2;
        }
        drop(3);
        waitFor(() -> board().won, 60000);
        // The cells fit row * 7 + column: [5][0] is 5 * 7 + 0 = 35, and [5][3] is 5 * 7 + 3 = 38.
        assertEquals(35, BoardView.winCell1);
        assertEquals(38, BoardView.winCell4);
        // The highlight ends with the winner named above the board.
        waitFor(() -> turnLabel().equals(activity.getString(R.string.redwins)), 60000);
        // Nothing has started at 1900 ms and the result has started by 2100 ms, so the delay falls
        // between the two.
        idle(1900);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        idle(200);
        ShadowActivity.IntentForResult result = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(resultActivitysidebyside.class.getName(), result.intent.getComponent().getClassName());
        assertEquals("four", result.intent.getStringExtra("from"));
        assertEquals(1, result.intent.getIntExtra("who", 0));
        assertEquals(100, result.requestCode);
        // After the win, a new drop does not start a falling disc.
        drop(5);
        assertFalse(board().pieceActive);
    }

    @Test
    public void theLastDiscFillingTheBoardIsADrawAndTheTurnStays() throws Exception {
        start(2);
        // DRAWN with [0][0] emptied leaves one free cell. With moveCount at 41 and yellow to move,
        // dropping in column 0 is the 42nd and last move.
        setBoard(DRAWN);
        FourInARow.board[0][0] = 0;
        board().moveCount = 41;
        FourInARow.redTurn = false;
        drop(0);
        ShadowActivity.IntentForResult result = waitForResultScreen();
        // "who" 3 marks a draw. The check right after shows that only one result screen is
        // started.
        assertEquals(3, result.intent.getIntExtra("who", 0));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The test expects the turn not to change after the last disc, and the label still to read
        // redturn.
        assertFalse(FourInARow.redTurn);
        assertEquals(activity.getString(R.string.redturn), turnLabel());

        Activity screen = Robolectric.buildActivity(resultActivitysidebyside.class, result.intent).setup().get();
        assertEquals(activity.getString(R.string.thegametied), ((TextView) screen.findViewById(R.id.tva)).getText().toString());
        assertEquals(activity.getString(R.string.thegametied), ((TextView) screen.findViewById(R.id.tvb)).getText().toString());
    }

    @Test
    public void aLastDiscThatMakesFourOpensTheResultOnce() throws Exception {
        start(2);
        setBoard(DRAWN);
        // [0][0] becomes red and [0][1] is emptied, so yellow's last disc goes into [0][1]. The
        // test expects this to be a yellow win ("who" 2), not a draw, and the later idle checks
        // that no second result screen opens.
        FourInARow.board[0][0] = 1;
        FourInARow.board[0][1] = 0;
        board().moveCount = 41;
        FourInARow.redTurn = false;
        drop(1);
        ShadowActivity.IntentForResult result = waitForResultScreen();
        assertEquals(2, result.intent.getIntExtra("who", 0));
        idle(2100);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void theResultScreenPlaysAgainOrLeaves() {
        start(2);
        FourInARow.board[5][3] = 1;
        // Running ResultScreenTask directly on the test thread starts the result screen for "who"
        // 1 without playing a game out.
        new ResultScreenTask(board(), 1).run();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(resultActivitysidebyside.class, intent).setup().get();
        assertEquals(activity.getString(R.string.redwins), ((TextView) screen.findViewById(R.id.tva)).getText().toString());
        assertEquals(activity.getString(R.string.yellowlose), ((TextView) screen.findViewById(R.id.tvb)).getText().toString());
        assertEquals(R.drawable.win, shadowOf(screen.findViewById(R.id.iva).getBackground()).getCreatedFromResId());
        // The score field is hidden in the connect-four result.
        assertEquals(android.view.View.INVISIBLE, screen.findViewById(R.id.tvascore).getVisibility());

        Screens.tap(screen, R.string.fir_playagain);
        assertTrue(screen.isFinishing());
        // receiveResult hands the screen's answer back to the game. Play again empties the board
        // and keeps the game activity open.
        shadowOf(activity).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(0, discs(1));
        assertFalse(activity.isFinishing());

        new ResultScreenTask(board(), 1).run();
        intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity second = Robolectric.buildActivity(resultActivitysidebyside.class, intent).setup().get();
        Screens.tap(second, R.string.fir_exit);
        shadowOf(activity).receiveResult(intent, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restartAsksFirstThenClearsTheBoard() {
        start(1);
        FourInARow.board[5][3] = 1;
        FourInARow.redTurn = false;
        Screens.tap(activity, R.string.fir_restart);
        // The negative button keeps the disc. The positive one clears the board, gives red the
        // turn, closes the dialog and restores the one-player label.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, discs(1));
        Screens.tap(activity, R.string.fir_restart);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, discs(1));
        assertTrue(FourInARow.redTurn);
        assertFalse(latestDialog().isShowing());
        assertEquals(activity.getString(R.string.yourturn), turnLabel());
    }

    @Test
    public void helpShowsTheRules() {
        start(2);
        Screens.tap(activity, R.string.fir_help);
        assertTrue(latestDialog().isShowing());
        assertNotNull(find(latestDialog().getWindow().getDecorView(), activity.getString(R.string.fir1)));
    }

    @Test
    public void theLevelAndModeSettingsAreStored() {
        start(1);
        activity.findViewById(R.id.ivsetting).performClick();
        // Level 2 is checked when the dialog opens. Choosing rd3 stores level 7 and applies it to
        // firstLevel at once.
        assertTrue(((RadioButton) latestDialog().findViewById(R.id.rd2)).isChecked());
        ((RadioButton) latestDialog().findViewById(R.id.rd3)).setChecked(true);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(7, Application.getInstance().preferences.getInt("default_fir_level", 0));
        assertEquals(7, FourInARow.firstLevel);
        assertFalse(latestDialog().isShowing());

        Screens.tap(activity, R.string.fir_mode);
        ((RadioButton) latestDialog().findViewById(R.id.rd1)).setChecked(true);
        press(AlertDialog.BUTTON_POSITIVE);
        // Choosing rd1 switches to one player, which is stored, applied to numberOfPlayers and
        // shown in tv_help without a restart.
        assertEquals(1, Application.getInstance().preferences.getInt("default_fourinrow_mode", 0));
        assertEquals(1, FourInARow.numberOfPlayers);
        assertEquals(activity.getString(R.string.fironeplayer), ((TextView) activity.findViewById(R.id.tv_help)).getText().toString());
    }

    @Test
    public void backLeavesAtOnceBeforeAnyTouchAndAsksAfter() {
        start(2);
        // Before any touch, back finishes at once. The thread is stopped here because the next
        // start replaces the activity field that the @After uses.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        stopGameThread();

        start(2);
        // A single touch down counts as play having started, so back then asks first and finishes
        // only after the positive button.
        touch(MotionEvent.ACTION_DOWN, 1);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
