/*
 * Plays Ludo rules through GameView's own entry points under Robolectric, either through the real
 * game loop via Host.roll or by stepping the same methods directly. Each test builds a fresh
 * activity for a player count, shrinks the pieces per player and resets the board. It then places
 * pieces with setCellIndex and checks cells, progress, stacking, finishing and whose turn it is.
 */
package ludo;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import telrolix.ir.twoplayers.ludo.LodoActivity;
import telrolix.ir.twoplayers.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The rules of the board, played through GameView as its loop and touch handler play them. */
@RunWith(RobolectricTestRunner.class)
public class GameViewRulesTest {
    private GameView game;

    private GameView board(int players, int pieces) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LodoActivity.class)
                .putExtra("playerCount", players);
        Robolectric.buildActivity(LodoActivity.class, intent).setup();
        game = LodoActivity.game;
        game.piecesPerPlayer = pieces;
        // The board is reset after piecesPerPlayer changes, so each test starts from a board built
        // with the new count.
        game.resetBoard();
        return game;
    }

    private GameView.Piece piece(int track, int index) {
        // Track numbers 10, 20, 30 and 40 map to tracks.get(0) through tracks.get(3), so piece(20,
        // 1) is the second piece on the second track.
        return game.tracks.get(track / 10 - 1).pieces.get(index);
    }

    /** What the loop and a tap do for a chosen piece: prepare the move, then one step per frame. */
    private void move(GameView.Piece p, int dice) {
        game.currentTrack = p.track;
        game.diceValue = dice;
        game.selectedPiece = p;
        game.preparePieceMove();
        // Stepping until phase is no longer 1002 finishes the move on the test thread, with no
        // game loop running.
        while (game.phase == 1002)
            game.animatePiece();
    }

    @After
    public void stopThread() {
        // Ends the game thread that Host.roll may have left; stop does nothing when the game is
        // not running.
        if (game != null)
            Host.stop(game);
    }

    @Test
    public void aSixBringsAPieceOutAndPlaysAgain() throws Exception {
        board(2, 1);
        GameView.Piece yellow = piece(10, 0);

        // A six brings the piece out at progress 0 and keeps the turn on trackOne.
        Host.roll(game, 6);
        assertEquals(0, yellow.progress);
        assertEquals(game.trackOne, game.currentTrack);

        // With only one piece, the roll moves it without a tap: five cells to baseCell 5, and then
        // the turn passes.
        Host.roll(game, 5);
        assertEquals(5, yellow.baseCell);
        assertEquals(game.trackTwo, game.currentTrack);
    }

    @Test
    public void noPossibleMoveTellsThePlayerAndPassesTheTurn() throws Exception {
        board(2, 1);
        GameView.Piece yellow = piece(10, 0);
        // at home with an odd throw, before a closed cell, past the last cell
        int[][] cases = {{-1, 3}, {16, 3}, {46, 4}};
        // A first value of -1 leaves the piece where it is, at home. That case must run first,
        // since setCellIndex is skipped and the piece is at home only before the other cases place
        // it.
        for (int[] c : cases) {
            if (c[0] >= 0)
                yellow.setCellIndex(c[0]);
            game.currentTrack = game.trackOne;
            Host.roll(game, c[1]);
            // Each throw that cannot be played passes the turn to trackTwo and leaves baseCell
            // unchanged.
            assertEquals(game.trackTwo, game.currentTrack);
            assertEquals(c[0], yellow.baseCell);
        }
        // Idling first lets any posted toast appear before the latest one is read.
        Screens.idle();
        assertEquals("You can't move", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMovePassesTheClosedCellsInOneJump() {
        board(2, 1);
        GameView.Piece yellow = piece(10, 0);
        yellow.setCellIndex(16);
        game.currentTrack = game.trackOne;
        game.diceValue = 4;
        game.selectedPiece = yellow;
        game.preparePieceMove();
        // Checked on every step: cells 18 and 19 are never the current cell on the way from 16 to
        // 20.
        while (game.phase == 1002) {
            assertNotEquals(18, yellow.currentCell);
            assertNotEquals(19, yellow.currentCell);
            game.animatePiece();
        }
        assertEquals(20, yellow.baseCell);
        assertEquals(20, yellow.progress);
    }

    @Test
    public void landingOnOpponentsSendsThemHomeAndOwnPiecesStack() {
        board(2, 2);
        GameView.Piece red1 = piece(20, 0), red2 = piece(20, 1);
        GameView.Piece yellow1 = piece(10, 0), yellow2 = piece(10, 1);
        red1.setCellIndex(5);
        red2.setCellIndex(5);
        red2.stackIndex = 1;
        yellow1.setCellIndex(3);
        yellow2.setCellIndex(3);

        // Yellow1 lands on cell 5, where both reds stand, and each red goes back to its
        // startOffset, is drawn at that cell of trackTwo and is unstacked.
        move(yellow1, 2);
        assertEquals(5, yellow1.baseCell);
        for (GameView.Piece red : new GameView.Piece[]{red1, red2}) {
            assertEquals(red.startOffset, red.progress);
            assertEquals(game.cellPosition(game.trackTwo, red.startOffset), red.position);
            assertEquals(0, red.stackIndex);
        }
        // With a throw of 2, a capture earns no extra turn.
        assertEquals(game.trackTwo, game.currentTrack);

        move(yellow2, 2);
        assertEquals(5, yellow2.baseCell);
        // Landing on its own piece stacks instead of capturing, and the arriving piece takes
        // stackIndex 1.
        assertEquals(1, yellow2.stackIndex);
        assertEquals(game.trackTwo, game.currentTrack);
    }

    @Test
    public void onlyAnExactThrowBringsAPieceHome() throws Exception {
        board(2, 2);
        GameView.Piece yellow = piece(10, 0);
        yellow.setCellIndex(45);
        // 45 plus 4 reaches home exactly, while 46 plus 4 in the no-move test goes past the last
        // cell.
        move(yellow, 4);
        assertTrue(yellow.finished);
        // A finished piece has its progress reset to startOffset.
        assertEquals(yellow.startOffset, yellow.progress);
        assertEquals(1, game.finishedOnTrackOne);
        // One of the two pieces is home, but the colour is not done.
        assertFalse(game.trackOneDone);
    }

    @Test
    public void theFirstColourWithAllPiecesHomeWinsWithThreePlayers() {
        board(3, 2);
        // Each checkFinish call counts one finished piece. Two calls finish trackOne, which has
        // two pieces, yet the game goes on.
        game.checkFinish(game.trackOne);
        game.checkFinish(game.trackOne);
        game.checkFinish(game.trackThree);
        Screens.idle();
        assertFalse(game.gameOver);

        game.checkFinish(game.trackTwo);
        game.checkFinish(game.trackTwo);
        Screens.idle();
        // Once trackTwo finishes as well the game ends, and winnerSlot holds trackOne, the first
        // colour to finish.
        assertTrue(game.gameOver);
        assertEquals(game.trackOne, GameView.winnerSlot);
    }

    @Test
    public void turnsGoRoundAndSkipFinishedColours() {
        board(4, 1);
        game.diceValue = 3;
        // With four players and a throw of 3, the order is trackOne, trackThree, trackTwo,
        // trackFour, then back to trackOne.
        assertEquals(game.trackThree, game.nextTrack(game.trackOne));
        assertEquals(game.trackTwo, game.nextTrack(game.trackThree));
        assertEquals(game.trackFour, game.nextTrack(game.trackTwo));
        assertEquals(game.trackOne, game.nextTrack(game.trackFour));

        game.trackThreeDone = true;
        // A done colour is skipped, so trackOne now hands over to trackTwo.
        assertEquals(game.trackTwo, game.nextTrack(game.trackOne));
        game.diceValue = 6;
        // A six keeps the turn, but a colour that is done hands the turn on even after a six.
        assertEquals(game.trackOne, game.nextTrack(game.trackOne));
        game.trackOneDone = true;
        assertEquals(game.trackTwo, game.nextTrack(game.trackOne));
    }
}
