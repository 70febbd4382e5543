/*
 * Drives ReversiActivity under Robolectric through the ReversiGame helper, reading and writing the
 * game state that ReversiActivity keeps in static fields. Each test builds a game from a player
 * count and a stored search size and may lay out a position. It then creates the surface to start
 * the game thread and taps squares. Because moves finish asynchronously, the tests poll the static
 * flags blackToMove, busy, boardReady and gameOver with waitFor before checking squares and
 * labels. Owners read 0 for empty, 1 for black and 2 for white, and the tests cover turns,
 * computer replies, passes, the result-screen handshake and the menu dialogs.
 */
package telrolix.ir.twoplayers.reversi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telrolix.ir.twoplayers.Screens.*;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;

@RunWith(RobolectricTestRunner.class)
public class ReversiActivityTest {
    /**
     * Set by every test and read by stopGameThread, so the game thread is stopped even when an
     * assertion fails midway.
     */
    private ReversiGame game;

    @After
    public void stopGameThread() {
        // game stays null only if building the first game threw before the assignment.
        if (game != null)
            game.destroySurface();
    }

    /**
     * Reads the shown text of a TextView in the current game's activity; the id must name a
     * TextView there, or the cast or the call fails.
     */
    private String text(int id) {
        return ((TextView) game.activity.findViewById(id)).getText().toString();
    }

    @Test
    public void twoPlayersTakeTurnsAndOnlyLegalTapsCount() {
        // Two players and level 0, so no difficulty is written to the preferences before the
        // activity starts.
        game = new ReversiGame(2, 0);
        game.createSurface();
        assertEquals("Black's turn", text(R.id.tv));
        // a1 is no move for black: nothing happens
        game.tap(7, 0);
        // A refused tap must not start any work, so busy and the square are checked at once,
        // without waiting.
        assertFalse(ReversiActivity.busy);
        assertEquals(0, game.owner(7, 0));

        game.tap(2, 3);
        // A legal move completes on the game thread, so the test polls for up to 10 s until the
        // side has switched, busy has cleared and the board is ready.
        waitFor(() -> !ReversiActivity.blackToMove && !ReversiActivity.busy && ReversiActivity.boardReady, 10000);
        assertEquals(1, game.owner(2, 3));
        assertEquals(1, game.owner(3, 3));
        // From the 2 to 2 start, black places one disc and flips one, so the labels read 4 and 1,
        // with spacing exactly as the activity formats them.
        assertEquals("Black: 4", text(R.id.tvblack));
        assertEquals("White:1", text(R.id.tvwhite));
        assertEquals("White's turn", text(R.id.tv));

        // White answers at c3, taking d4 back.
        game.tap(2, 2);
        // White's reply flips one black disc, so the wait is for the turn to come back to black.
        waitFor(() -> ReversiActivity.blackToMove && !ReversiActivity.busy && ReversiActivity.boardReady, 10000);
        assertEquals(2, game.owner(2, 2));
        assertEquals(2, game.owner(3, 3));
        // 4 minus the disc flipped back gives black 3.
        assertEquals("Black: 3", text(R.id.tvblack));
        assertEquals("Black's turn", text(R.id.tv));
    }

    @Test
    public void theComputerAnswersWithinTheStoredSearchSize() {
        game = new ReversiGame(1, 500);
        // The constructor stored 500 before the activity was built, so the activity already reads
        // it as Level.
        assertEquals(500, ReversiActivity.Level);
        // Clearing the log first means the last "ddddeee" entry read below belongs to this game's
        // search.
        ShadowLog.clear();
        game.createSurface();
        game.tap(2, 3);
        // Waits until the computer has placed a disc on one of the three squares it could answer
        // with, and the turn is back with the human.
        waitFor(() -> game.owner(2, 2) + game.owner(2, 4) + game.owner(4, 2) != 0
                && ReversiActivity.blackToMove && !ReversiActivity.busy && ReversiActivity.boardReady, 10000);
        // The searched answer to d3 is c3 (without the search's list mended, it played e3).
        assertEquals(2, game.owner(2, 2));
        // In one-player mode the labels read You and Computer. Black's 4 after d3 drops to 3 when
        // the reply flips one disc, and white has 3.
        assertEquals("You: 3", text(R.id.tvblack));
        assertEquals("Computer:3", text(R.id.tvwhite));
        assertEquals("Your turn", text(R.id.tv));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ddddeee");
        // The last log message has the form "node size = N"; N must exceed 100 and stay within the
        // stored size of 500 plus one.
        int nodes = Integer.parseInt(logs.get(logs.size() - 1).msg.replace("node size = ", ""));
        assertTrue(nodes > 100 && nodes <= 501);
    }

    @Test
    public void theComputerTakesTheBestLeafEvenWhenItIsTheFirstNode() {
        game = new ReversiGame(1, 500);
        game.position(false,
                "........",
                "........",
                "......B.",
                "...WWB..",
                ".W.WB...",
                ".WBBB...",
                ".B......",
                "B.......");
        // The position is laid out before the surface exists, with white, the computer, to move,
        // so the computer moves as soon as the thread starts.
        game.createSurface();
        // The computer has answered once the turn is black's and busy has cleared.
        waitFor(() -> ReversiActivity.blackToMove && !ReversiActivity.busy, 10000);
        // Node 0 left unscored made it play g4 (index 30) instead of f6 (index 45).
        assertEquals(2, game.owner(5, 5));
        assertEquals(0, game.owner(3, 6));
    }

    @Test
    public void theComputerStaysOutOfAnEndingItLoses() {
        game = new ReversiGame(1, 500);
        game.position(false,
                "BBBB....",
                "........",
                "........",
                "........",
                "...B....",
                "........",
                ".....B..",
                ".....WW.");
        game.createSurface();
        // Polls until the computer has played either of the two candidate squares.
        waitFor(() -> game.owner(5, 4) + game.owner(5, 5) != 0, 10000);
        // f6 would end the game with black ahead 5 to 4; e6 plays on and wins.
        assertEquals(2, game.owner(5, 4));
        assertEquals(0, game.owner(5, 5));
    }

    @Test
    public void tapsWaitWhileTheComputerIsToMove() {
        game = new ReversiGame(1, 500);
        // No surface is created; the turn is handed to the computer side directly.
        ReversiActivity.blackToMove = false;
        // e3 would be a move for white, but white is the computer.
        game.tap(2, 4);
        // The tap is ignored outright, so busy stays false and the square stays empty.
        assertEquals(0, game.owner(2, 4));
        assertFalse(ReversiActivity.busy);
    }

    @Test
    public void aSideWithoutMovePassesTheTurnBack() {
        game = new ReversiGame(2, 0);
        game.position(true,
                "BW......",
                "........",
                "BW......",
                "........",
                "........",
                "........",
                "........",
                "........");
        // Only black's first-row move is tested here; the row-3 pair keeps a move open for black
        // afterwards.
        game.createSurface();
        game.tap(0, 2);
        // After c8 white has no move, so it is black's turn again.
        waitFor(() -> ReversiActivity.blackToMove && ReversiActivity.boardReady && game.owner(0, 1) == 1
                && text(R.id.tv).equals("Black's turn"), 10000);
        assertEquals(1, game.owner(0, 2));
        // Black still has a move, so only white's turn was skipped and the game goes on.
        assertFalse(ReversiActivity.gameOver);
    }

    /** The game ends: two seconds later the result screen opens for request 100. */
    private Intent resultScreen() {
        // A one-slot array lets the lambda store the intent it found for the code after waitFor.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            // Each poll runs the main looper 2 s ahead, the delay before the result screen opens.
            idle(2000);
            return (started[0] = shadowOf(game.activity).getNextStartedActivityForResult()) != null;
        }, 10000);
        assertTrue(ReversiActivity.gameOver);
        assertEquals(resultActivitysreversi.class.getName(), started[0].intent.getComponent().getClassName());
        assertEquals(100, started[0].requestCode);
        return started[0].intent;
    }

    /**
     * With only the top row in use, black's move leaves three black discs and no move for either
     * side, so the game ends at once.
     */
    @Test
    public void twoPassesEndTheGameAndPlayAgainStartsANewOne() {
        game = new ReversiGame(2, 0);
        game.position(true,
                "BW......",
                "........",
                "........",
                "........",
                "........",
                "........",
                "........",
                "........");
        game.createSurface();
        game.tap(0, 2);
        Intent result = resultScreen();
        // who is 1 for black, 2 for white and 3 for a tie, as the three end-of-game tests show.
        assertEquals(1, result.getIntExtra("who", 0));
        assertEquals(3, ReversiActivity.blackscore);

        // The result screen answers with a "playagain" data URI, which makes the activity lay out
        // the starting board.
        shadowOf(game.activity).receiveResult(result, Activity.RESULT_OK, new Intent().setData(Uri.parse("playagain")));
        // A starting-board square owned by black and an emptied corner mark the new board.
        waitFor(() -> game.owner(3, 4) == 1 && game.owner(0, 0) == 0, 10000);
        assertFalse(ReversiActivity.gameOver);
        assertEquals("Black: 2", text(R.id.tvblack));
        // The new game is played on: black's d3 is taken.
        game.tap(2, 3);
        waitFor(() -> !ReversiActivity.blackToMove && ReversiActivity.boardReady, 10000);
        assertEquals(1, game.owner(3, 3));

        // Answering "exit" instead finishes the activity.
        shadowOf(game.activity).receiveResult(result, Activity.RESULT_OK, new Intent().setData(Uri.parse("exit")));
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void theComputerWinsWhenNeitherSideCanMoveAfterIt() {
        game = new ReversiGame(1, 500);
        game.position(false,
                "WB......",
                "........",
                "........",
                "........",
                "........",
                "........",
                "........",
                "........");
        game.createSurface();
        // White flanks black on the top row, ending on 3 to 0 with no move for either side.
        assertEquals(2, resultScreen().getIntExtra("who", 0));
        assertEquals(3, ReversiActivity.whitescore);
    }

    @Test
    public void aDrawnGameReportsATie() {
        game = new ReversiGame(2, 0);
        game.position(true,
                "BW......",
                "........",
                "........",
                "........",
                "........",
                "........",
                "........",
                "WWW.....");
        game.createSurface();
        // Black's move makes 3 black discs against the 3 white ones on the bottom row, so the game
        // ends tied.
        game.tap(0, 2);
        assertEquals(3, resultScreen().getIntExtra("who", 0));
    }

    @Test
    public void restartAsksFirstThenStartsANewGame() {
        game = new ReversiGame(2, 0);
        // Without a surface the move is already on the board at the next line.
        game.tap(2, 3);
        game.activity.findViewById(R.id.btnrestart).performClick();
        idle();
        assertNotNull(find(latestDialog().getWindow().getDecorView(), game.activity.getString(R.string.areusure)));
        // Declining the confirmation keeps the move in place.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(latestDialog().isShowing());
        assertEquals(1, game.owner(2, 3));

        game.activity.findViewById(R.id.btnrestart).performClick();
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(latestDialog().isShowing());
        // Confirming restores the starting layout, clears busy and resets the score label.
        assertEquals(0, game.owner(2, 3));
        assertEquals(2, game.owner(3, 3));
        assertFalse(ReversiActivity.busy);
        assertEquals("Black: 2", text(R.id.tvblack));
    }

    @Test
    public void backLeavesAtOnceUntilTheBoardIsTouchedThenAsks() {
        game = new ReversiGame(2, 0);
        game.activity.onBackPressed();
        // Nothing was tapped, so back finishes the activity without a dialog.
        assertTrue(game.activity.isFinishing());

        game = new ReversiGame(2, 0);
        // The bottom-right corner is no legal move at the start, yet the tap still counts as
        // touching the board, so back now asks first.
        game.tap(7, 7);
        game.activity.onBackPressed();
        assertFalse(game.activity.isFinishing());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(game.activity.isFinishing());
        game.activity.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.activity.isFinishing());
    }

    @Test
    public void helpShowsTheRules() {
        game = new ReversiGame(2, 0);
        // Screens.tap finds the control by its shown text.
        tap(game.activity, "Help");
        idle();
        assertTrue(latestDialog().isShowing());
        assertNotNull(find(latestDialog().getWindow().getDecorView(), game.activity.getString(R.string.reversi_help)));
    }

    @Test
    public void theDifficultyDialogShowsAndStoresTheSearchSize() {
        game = new ReversiGame(1, 1500);
        game.activity.findViewById(R.id.ivsetting).performClick();
        idle();
        // The stored 1500 shows as the second option checked.
        assertTrue(((RadioButton) latestDialog().findViewById(R.id.rd2)).isChecked());
        ((RadioButton) latestDialog().findViewById(R.id.rd1)).setChecked(true);
        // Confirming the first option stores 500 both in ReversiActivity.Level and under
        // "default_reversi_level".
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(500, ReversiActivity.Level);
        assertEquals(500, Application.getInstance().preferences.getInt("default_reversi_level", 0));
    }

    @Test
    public void theModeDialogSwitchesToPlayingTheComputer() {
        game = new ReversiGame(2, 0);
        tap(game.activity, "Mode");
        idle();
        // A two-player game opens the dialog with the second option checked.
        assertTrue(((RadioButton) latestDialog().findViewById(R.id.rd2)).isChecked());
        ((RadioButton) latestDialog().findViewById(R.id.rd1)).setChecked(true);
        // Choosing the first option switches to one player against the computer, updates the help
        // line and stores 1 under "default_otello_mode".
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, ReversiActivity.numberofplayer);
        assertTrue(ReversiActivity.isaiplayer);
        assertEquals(game.activity.getString(R.string.fironeplayer), text(R.id.tv_help));
        assertEquals(1, Application.getInstance().preferences.getInt("default_otello_mode", 0));
    }
}
