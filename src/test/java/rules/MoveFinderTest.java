/*
 * Builds boards from eight strings of eight characters and checks MoveFinder's results by square
 * index, row*8+col: the order of moves, captures in all eight directions, runs that end open, and
 * passes. flippedBy is called only after the new disc has been placed.
 */
package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import model.Cell;
import model.Hint;

public class MoveFinderTest {

    /** Rows of '.', 'B' and 'W' into a Cell[8][8]. */
    private static Cell[][] board(String... rows) {
        Cell[][] cells = new Cell[8][8];
        for (int r = 0; r < 8; r++)
            for (int c = 0; c < 8; c++)
                cells[r][c] = new Cell((byte) ".BW".indexOf(rows[r].charAt(c)), (byte) 0);
        return cells;
    }

    private static List<Byte> bytes(int... values) {
        Byte[] out = new Byte[values.length];
        for (int i = 0; i < values.length; i++)
            out[i] = (byte) values[i];
        // Boxed Bytes let assertEquals compare with legalMoves' List<Byte> element by element, in
        // order.
        return Arrays.asList(out);
    }

    @Test
    public void startPositionHasFourMovesForEachSideInRowOrder() {
        Cell[][] cells = board("........", "........", "........", "...WB...", "...BW...", "........", "........", "........");
        // Black's moves 19, 26, 37 and 44 are (2,3), (3,2), (4,5) and (5,4), listed in row order.
        assertEquals(bytes(19, 26, 37, 44), MoveFinder.legalMoves(cells, (byte) 1));
        assertEquals(bytes(20, 29, 34, 43), MoveFinder.legalMoves(cells, (byte) 2));
        List<Hint> hints = MoveFinder.hints(cells, (byte) 1);
        assertEquals(4, hints.size());
        // The first hint comes from index 19: 19/8 = 2 and 19%8 = 3.
        assertEquals(2, hints.get(0).row);
        assertEquals(3, hints.get(0).col);
    }

    @Test
    public void aMoveFlipsClosedRunsInAllEightDirections() {
        // Black plays d4 (index 27): every direction holds white discs closed by black, two of
        // them down the column.
        Cell[][] cells = board(
                "........",
                ".B.B.B..",
                "..WWW...",
                ".BW.WB..",
                "..WWW...",
                ".B.W.B..",
                "...B....",
                "........");
        assertTrue(MoveFinder.legalMoves(cells, (byte) 1).contains((byte) 27));
        // Going down, the run is (4,3) and (5,3), closed by black at (6,3), which gives 35 and 43.
        cells[3][3] = new Cell((byte) 1, (byte) 0);
        List<Byte> flipped = MoveFinder.flippedBy(cells, (byte) 27, (byte) 1);
        // Compared as sets because the order of directions is internal; the size check then shows
        // that no square was listed twice.
        assertEquals(new HashSet<Byte>(bytes(18, 19, 20, 26, 28, 34, 35, 36, 43)), new HashSet<Byte>(flipped));
        assertEquals(9, flipped.size());
        // The board itself is left for the caller to change.
        assertEquals(2, cells[2][2].owner);
    }

    @Test
    public void runsOpenAtAnEmptySquareOrTheEdgeDoNotCount() {
        // a1 (index 56): white runs up to the edge and right to an empty square. The only move is
        // f4 (index 29), past the white disc next to black's d4.
        Cell[][] cells = board(
                "W.......",
                "W.......",
                "W.......",
                "W..BW...",
                "W.......",
                "W.......",
                "W.......",
                ".WW.....");
        // From 56, the run up column 0 reaches the edge and the run along row 7 reaches the empty
        // (7,3), so both count 0. 29 is (3,5), which flanks white (3,4) against black (3,3).
        assertEquals(bytes(29), MoveFinder.legalMoves(cells, (byte) 1));
        cells[7][0] = new Cell((byte) 1, (byte) 0);
        // Even with black placed at a1, no run closes, so nothing flips.
        assertTrue(MoveFinder.flippedBy(cells, (byte) 56, (byte) 1).isEmpty());
    }

    @Test
    public void aSideWithoutMovesPassesAndAFullBoardEndsTheGame() {
        Cell[][] cells = board("BW......", "........", "........", "........", "........", "........", "........", "........");
        // White at b1 has nothing to flank, while black at c1, index 2, closes the white disc at
        // (0,1).
        assertTrue(MoveFinder.hints(cells, (byte) 2).isEmpty());
        assertEquals(1, MoveFinder.hints(cells, (byte) 1).size());
        String full = "BWBWBWBW";
        Cell[][] fullBoard = board(full, full, full, full, full, full, full, full);
        // There is no empty square, so neither side has a hint.
        assertTrue(MoveFinder.hints(fullBoard, (byte) 1).isEmpty());
        assertTrue(MoveFinder.hints(fullBoard, (byte) 2).isEmpty());
    }
}
