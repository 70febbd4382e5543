/*
 * Robolectric tests for the Ludo board screen. open starts LodoActivity with "playerCount" and
 * keeps the static LodoActivity.game view. Host.start and Host.stop run and end that view's game
 * thread, and the @After always stops it. tap sends a finger lift at a point in 829 by 1100 board
 * units, scaled to the view's pixels. Turns are played off the test thread, so tests wait with
 * waitFor, and some set the game's fields directly to set up a position.
 */
package telrolix.ir.twoplayers.ludo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ludo.GameView;
import ludo.Host;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telrolix.ir.twoplayers.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class LodoActivityTest {
    private GameView game;

    /** Opens the board as the menus do, with the number of players in "playerCount". */
    private LodoActivity open(int players) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LodoActivity.class)
                .putExtra("playerCount", players);
        LodoActivity activity = Robolectric.buildActivity(LodoActivity.class, intent).setup().get();
        // The game view is static on the activity, so reopening the screen replaces the one held
        // here.
        game = LodoActivity.game;
        return activity;
    }

    /** A finger lifted at a point of the 829 x 1100 board. */
    private void tap(int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_UP is sent, since the board acts on the lift.
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                x * game.getWidth() / 829f, y * game.getHeight() / 1100f, 0));
    }

    @After
    public void stopThread() {
        if (game != null)
            Host.stop(game);
    }

    @Test
    public void opensABoardForEachColourInPlay() {
        LodoActivity activity = open(4);
        assertSame(game, activity.gameContainer.getChildAt(0));
        // Four players give four tracks, with trackFour last, and every piece starts with a
        // negative progress before it enters its track.
        assertEquals(4, game.tracks.size());
        assertEquals(game.trackFour, game.tracks.get(3).trackId);
        for (GameView.Track track : game.tracks)
            for (GameView.Piece p : track.pieces)
                assertTrue(p.progress < 0);

        open(1);
        // One player still gets two tracks, the second being the side the computer plays in the
        // next test.
        assertEquals(2, game.tracks.size());
    }

    @Test
    public void tappingTheDieRollsAndAPieceIsMovedOrTheTurnPasses() throws Exception {
        LodoActivity activity = open(2);
        Host.start(game);
        // (414, 1026) in board units is where the die is tapped. Rolling hides the settings icon.
        tap(414, 1026);
        assertEquals(View.GONE, activity.settingImage.getVisibility());
        // The wait ends once the roll is made and either the game waits for a piece to be chosen
        // (phase 1001) or the turn has already gone to trackTwo.
        waitFor(() -> !game.awaitingRoll && (game.phase == 1001 || game.phase == 1000 && game.currentTrack == game.trackTwo), 30000);

        int dice = game.diceValue;
        GameView.Piece first = game.tracks.get(0).pieces.get(0);
        // The test expects an odd roll to let no piece move, so the turn passes with a toast.
        // After an even roll, all four pieces can be moved.
        if (dice % 2 == 1) {
            assertEquals(game.trackTwo, game.currentTrack);
            // idle(0) runs the main-thread work the game thread posted, including the toast.
            idle(0);
            assertEquals("You can't move", ShadowToast.getTextOfLatestToast());
        } else {
            assertEquals(4, game.movableCount);
            // Adding 30 to the piece's position taps inside the piece rather than on its corner.
            tap(first.position.x + 30, first.position.y + 30);
            waitFor(() -> game.phase == 1000, 30000);
            assertEquals(0, first.progress);
            // After a six the same side plays again. After any other even roll the turn passes to
            // trackTwo.
            assertEquals(dice == 6 ? game.trackOne : game.trackTwo, game.currentTrack);
        }
    }

    @Test
    public void theComputerPlaysRedByItself() throws Exception {
        open(1);
        // Giving the turn to trackTwo first lets the computer's side play with no tap. The wait
        // ends when the turn is back with trackOne and it is waiting for a roll.
        game.currentTrack = game.trackTwo;
        Host.start(game);
        waitFor(() -> !game.awaitingRoll && game.currentTrack == game.trackOne && game.phase == 1000, 30000);
    }

    @Test
    public void theAutoPlayTickLetsEverySidePlay() throws Exception {
        LodoActivity activity = open(2);
        CheckBox chka = activity.findViewById(R.id.chka);
        // Ticking chka makes both sides play without taps, so the turn reaches trackTwo on its
        // own.
        chka.performClick();
        Host.start(game);
        waitFor(() -> game.currentTrack == game.trackTwo && !game.awaitingRoll, 30000);
        // Stopped by hand because open replaces game, and the @After would then stop only the new
        // board.
        Host.stop(game);

        open(2);
        // A newly opened screen resets the static gameStarted flag, so auto play from the last
        // game does not carry over.
        assertFalse(LodoActivity.gameStarted);
    }

    @Test
    public void settingsChooseThePiecesPerPlayer() {
        LodoActivity activity = open(2);
        activity.settingImage.performClick();
        AlertDialog dialog = latestDialog();
        // Four pieces are checked by default. Choosing rd2 sets two pieces and rebuilds the
        // existing tracks at once, while cancel leaves the count unchanged.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rd4)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.rd2)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(2, game.piecesPerPlayer);
        assertEquals(2, game.tracks.get(1).pieces.size());

        activity.settingImage.performClick();
        dialog = latestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, game.piecesPerPlayer);
    }

    @Test
    public void backAsksToConfirmOnlyWhileAGameRuns() {
        LodoActivity activity = open(2);
        // A board still waiting for its first roll leaves without asking.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = open(2);
        // Clearing awaitingRoll makes the screen act as if a game is under way, so back shows the
        // confirmation dialog.
        game.awaitingRoll = false;
        activity.onBackPressed();
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(), activity.getString(R.string.gameisnotfinished)));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFirstColourDoneStaysTheWinnerWhenAnotherBringsAPieceHome() throws Exception {
        open(3);
        // resetBoard rebuilds every track with the new count of two pieces.
        game.piecesPerPlayer = 2;
        game.resetBoard();
        java.util.List<GameView.Piece> yellow = game.tracks.get(0).pieces;
        // With a roll of 3, a piece on cell 46 reaches home. After both yellow pieces are home,
        // the turn goes to trackThree, as asserted below.
        yellow.get(0).setCellIndex(46);
        Host.roll(game, 3);
        game.currentTrack = game.trackOne;
        yellow.get(1).setCellIndex(46);
        Host.roll(game, 3);
        // Yellow is done; now blue brings one of its two pieces home.
        assertEquals(game.trackThree, game.currentTrack);
        game.tracks.get(1).pieces.get(0).setCellIndex(46);
        Host.roll(game, 3);
        assertTrue(game.tracks.get(1).pieces.get(0).finished);
        // Blue bringing a piece home does not move the winner slot away from trackOne, the first
        // side to finish.
        assertEquals(game.trackOne, GameView.winnerSlot);
    }

    @Test
    public void theLastPieceHomeOpensTheResultAndPlayAgainResets() throws Exception {
        LodoActivity activity = open(2);
        game.piecesPerPlayer = 1;
        game.resetBoard();
        GameView.Piece yellow = game.tracks.get(0).pieces.get(0);
        // A roll of 4 from cell 45 brings yellow's only piece home. The 1000 ms idle lets the
        // delayed game over and the start of the result screen run.
        yellow.setCellIndex(45);
        Host.roll(game, 4);
        assertTrue(yellow.finished);
        idle(1000);
        assertTrue(game.gameOver);

        ShadowActivity.IntentForResult result = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, result.requestCode);
        resultActivityludo screen = Robolectric.buildActivity(resultActivityludo.class, result.intent).setup().get();
        assertEquals("Yellow wins", ((TextView) screen.findViewById(R.id.tvwinner)).getText().toString());
        Screens.tap(screen, R.string.fir_playagain);
        assertTrue(screen.isFinishing());

        shadowOf(activity).receiveResult(result.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertFalse(game.gameOver);
        assertEquals(-1, game.tracks.get(0).pieces.get(0).progress);

        // An answer whose data is "exit" finishes the board.
        shadowOf(activity).receiveResult(result.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("exit")));
        assertTrue(activity.isFinishing());
    }
}
