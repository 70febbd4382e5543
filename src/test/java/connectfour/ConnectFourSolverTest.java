/*
 * Exercises ConnectFourSolver's static rules on hand-built 6 by 7 byte boards, where 0 is empty
 * and 1 and 2 are the two players, called red and yellow in the comments. The tests cover win
 * detection with recording of the winning line, which landing cells are playable, win searches
 * that must respect gravity, threat detection, and the scores that rank positions.
 */
package connectfour;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the game and the computer player rest on. Row 0 is the top; a cell is row * 7 + column. */
@RunWith(RobolectricTestRunner.class)
public class ConnectFourSolverTest {

    /**
     * Each disc is {row, column, player}; every cell not listed stays 0, because a new byte array
     * starts zero-filled.
     */
    private static byte[][] board(int[]... discs) {
        byte[][] b = new byte[6][7];
        for (int[] d : discs)
            b[d[0]][d[1]] = (byte) d[2];
        return b;
    }

    private static void assertLine(byte[][] b, int cell, int player, int... line) {
        // With the last argument true, the winning line lands in BoardView's static winCell1 to
        // winCell4, which are read back right after. The cases below show them stored in ascending
        // cell order, whichever disc of the line is checked.
        assertTrue(ConnectFourSolver.hasFourInRow((byte) cell, (byte) player, b, true));
        assertArrayEquals(line, new int[]{BoardView.winCell1, BoardView.winCell2, BoardView.winCell3, BoardView.winCell4});
    }

    @Test
    public void fourAcrossDownAndOnBothDiagonalsWinAndAreRecordedForTheHighlight() {
        // Across, the last disc in the middle of the line.
        assertLine(board(new int[]{5, 1, 1}, new int[]{5, 2, 1}, new int[]{5, 3, 1}, new int[]{5, 4, 1}), 37, 1, 36, 37, 38, 39);
        // Down.
        assertLine(board(new int[]{5, 6, 2}, new int[]{4, 6, 2}, new int[]{3, 6, 2}, new int[]{2, 6, 2}), 20, 2, 20, 27, 34, 41);
        // Down-right and down-left diagonals.
        assertLine(board(new int[]{2, 0, 1}, new int[]{3, 1, 1}, new int[]{4, 2, 1}, new int[]{5, 3, 1}), 38, 1, 14, 22, 30, 38);
        // Both diagonals end at cell 38, which is (5, 3): the down-right line steps by 8 from 14,
        // and the down-left line steps by 6 from 20.
        assertLine(board(new int[]{2, 6, 2}, new int[]{3, 5, 2}, new int[]{4, 4, 2}, new int[]{5, 3, 2}), 20, 2, 20, 26, 32, 38);

        // Red has three across on row 5, blocked by yellow at (5, 3), and two down in column 0, so
        // no line reaches four.
        byte[][] three = board(new int[]{5, 0, 1}, new int[]{5, 1, 1}, new int[]{5, 2, 1}, new int[]{5, 3, 2}, new int[]{4, 0, 1});
        // Cell 37 is (5, 2), inside the row of three, and 35 is (5, 0), the foot of the column
        // pair.
        assertFalse(ConnectFourSolver.hasFourInRow((byte) 37, (byte) 1, three, false));
        assertFalse(ConnectFourSolver.hasFourInRow((byte) 35, (byte) 1, three, false));
        assertEquals(0, ConnectFourSolver.scoreWinner(three));
    }

    @Test
    public void onlyTheLandingCellOfAnOpenColumnIsPlayable() {
        byte[][] b = new byte[6][7];
        for (int row = 0; row < 6; row++)
            b[row][4] = (byte) (row % 2 + 1);
        b[5][0] = 1;
        // One {row, column} per column: the lowest empty row, or {-1, -1} for a full column.
        // Column 4 is filled to the top, column 0 lands on row 4 above its disc, and column 6
        // lands on the bottom row.
        int[][] cells = ConnectFourSolver.getTopEmptyCells(b);
        assertArrayEquals(new int[]{-1, -1}, cells[4]);
        assertArrayEquals(new int[]{4, 0}, cells[0]);
        assertArrayEquals(new int[]{5, 6}, cells[6]);
        assertFalse(ConnectFourSolver.isBoardFull(b));

        // Red's three on row 4 would be completed at (4, 3), but that cell is not reachable yet.
        byte[][] floating = board(new int[]{4, 0, 1}, new int[]{4, 1, 1}, new int[]{4, 2, 1},
                new int[]{5, 0, 2}, new int[]{5, 1, 2}, new int[]{5, 2, 2});
        // 38 is (5, 3), which completes yellow's bottom row and is reachable. Red's gap at (4, 3)
        // has an empty cell below it, so red has no winning move.
        assertEquals(38, ConnectFourSolver.findWinningMove((byte) 2, floating));
        assertEquals(-1, ConnectFourSolver.findWinningMove((byte) 1, floating));
        floating[5][3] = 1;
        // Filling (5, 3) makes (4, 3), cell 31, the landing cell, so red's win appears.
        assertEquals(31, ConnectFourSolver.findWinningMove((byte) 1, floating));
        // The search leaves the board as it found it.
        assertEquals(0, floating[4][3]);
    }

    @Test
    public void aWinOutweighsAnyPositionAndYourThreatIsSeen() {
        byte[][] red = board(new int[]{5, 0, 1}, new int[]{5, 1, 1}, new int[]{5, 2, 1}, new int[]{5, 3, 1});
        byte[][] yellow = board(new int[]{5, 0, 2}, new int[]{4, 0, 2}, new int[]{3, 0, 2}, new int[]{2, 0, 2});
        // A win outweighs the positional score in both directions: red's win is negative and
        // yellow's is positive, each larger in size than scoreBoard's value.
        assertTrue(ConnectFourSolver.scoreWinner(red) < -Math.abs(ConnectFourSolver.scoreBoard(red)));
        assertTrue(ConnectFourSolver.scoreWinner(yellow) > Math.abs(ConnectFourSolver.scoreBoard(yellow)));
        assertTrue(ConnectFourSolver.scoreWinner(yellow) < 500025);

        // A yellow disc in column 3 would let red win on the cell above it.
        byte[][] b = board(new int[]{5, 3, 1}, new int[]{4, 0, 1}, new int[]{4, 1, 1}, new int[]{4, 2, 1},
                new int[]{5, 0, 2}, new int[]{5, 1, 2}, new int[]{5, 2, 2});
        b[5][3] = 0;
        // Column 3's landing cell is (5, 3), and a disc there would make (4, 3) playable for red's
        // three; column 5 opens no such cell.
        assertTrue(ConnectFourSolver.isDangerousMove((byte) 3, b));
        assertFalse(ConnectFourSolver.isDangerousMove((byte) 5, b));
        // Red's threat is found at 31, which is (4, 3); yellow has no such cell, so the result is
        // -1.
        assertEquals(31, ConnectFourSolver.findMove((byte) 3, b, (byte) 1));
        assertEquals(-1, ConnectFourSolver.findMove((byte) 3, b, (byte) 2));
        // An open three of red scores worse for yellow than the same three blocked.
        byte[][] open = board(new int[]{5, 1, 1}, new int[]{5, 2, 1}, new int[]{5, 3, 1}, new int[]{4, 3, 2}, new int[]{4, 2, 2});
        byte[][] blocked = board(new int[]{5, 1, 1}, new int[]{5, 2, 1}, new int[]{5, 3, 1}, new int[]{5, 4, 2}, new int[]{5, 0, 2});
        // Both boards hold two yellow discs, so the difference comes only from whether yellow
        // stands at the ends of red's three.
        assertTrue(ConnectFourSolver.scoreBoard(open) < ConnectFourSolver.scoreBoard(blocked));
    }

    @Test
    public void aFullBoardWithNoFourIsADraw() {
        byte[][] drawn = {
                {2, 1, 2, 2, 2, 1, 1}, {2, 2, 1, 1, 2, 1, 1}, {2, 1, 1, 2, 1, 2, 2},
                {1, 1, 2, 2, 2, 1, 1}, {2, 1, 2, 1, 2, 1, 2}, {1, 2, 1, 2, 1, 2, 1}};
        // A full board with no four gives isBoardFull true and a winner score of 0.
        assertTrue(ConnectFourSolver.isBoardFull(drawn));
        assertEquals(0, ConnectFourSolver.scoreWinner(drawn));
        for (int[] cell : ConnectFourSolver.getTopEmptyCells(drawn))
            assertArrayEquals(new int[]{-1, -1}, cell);
        // Emptying (0, 0) leaves one playable cell, and it does not complete a yellow four on this
        // board.
        drawn[0][0] = 0;
        assertFalse(ConnectFourSolver.isBoardFull(drawn));
        assertEquals(-1, ConnectFourSolver.findWinningMove((byte) 2, drawn));
    }
}
