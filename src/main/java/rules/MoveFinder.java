/*
 * Finds legal moves and captured discs by scanning outward from a square along the eight compass
 * directions. runLength walks one direction; captures, legalMoves and hints only ask whether any
 * run is non-empty, while flippedBy turns each run's length back into square indices. Every method
 * is static and reads owner bytes only.
 */
package rules;

import java.util.ArrayList;
import java.util.List;

import model.Cell;
import model.Hint;

/**
 * The Reversi rules on a Cell[8][8] board indexed [row][col]. A square index is row*8+col; owner
 * 1 is black and 2 is white. Nothing here changes the board.
 */
public final class MoveFinder {
	/**
	 * Each pair is a row step and a column step, added again and again to walk a ray; their order
	 * only fixes the order of flippedBy's result.
	 */
	private static final int[][] DIRECTIONS = {
			{-1, -1}, {-1, 0}, {-1, 1}, {0, -1}, {0, 1}, {1, -1}, {1, 0}, {1, 1}};

	/**
	 * The empty squares, in row order, where owner captures at least one disc.
	 */
	public static List<Byte> legalMoves(Cell[][] cells, byte owner) {
		List<Byte> moves = new ArrayList<Byte>();
		for (int row = 0; row < 8; row++)
			for (int col = 0; col < 8; col++)
				if (cells[row][col].owner == 0 && captures(cells, row, col, owner))
					moves.add((byte) (row * 8 + col));
		return moves;
	}

	/**
	 * The opponent discs that owner captures by playing at index: in each direction, a run of
	 * opponent discs closed by an owner disc. The square at index itself is neither checked nor
	 * included, since callers have already put the new disc there.
	 */
	public static List<Byte> flippedBy(Cell[][] cells, byte index, byte owner) {
		List<Byte> flipped = new ArrayList<Byte>();
		int row = index / 8;
		int col = index % 8;
		for (int[] d : DIRECTIONS) {
			int length = runLength(cells, row, col, d, owner);
			for (int k = 1; k <= length; k++)
				flipped.add((byte) ((row + d[0] * k) * 8 + col + d[1] * k));
		}
		return flipped;
	}

	/**
	 * One Hint for each of legalMoves(cells, owner); none means owner must pass.
	 */
	public static List<Hint> hints(Cell[][] cells, byte owner) {
		List<Hint> hints = new ArrayList<Hint>();
		for (byte index : legalMoves(cells, owner))
			hints.add(new Hint((byte) (index / 8), (byte) (index % 8)));
		return hints;
	}

	private static boolean captures(Cell[][] cells, int row, int col, byte owner) {
		for (int[] d : DIRECTIONS)
			if (runLength(cells, row, col, d, owner) > 0)
				return true;
		return false;
	}

	/**
	 * Number of opponent discs next to (row, col) in direction d that an owner disc closes, or 0.
	 */
	private static int runLength(Cell[][] cells, int row, int col, int[] d, byte owner) {
		int length = 0;
		int r = row + d[0];
		int c = col + d[1];
		while (r >= 0 && r < 8 && c >= 0 && c < 8) {
			byte found = cells[r][c].owner;
			// An empty square or the board edge leaves the run unclosed, which gives 0. Reaching
			// owner returns the count so far, which is 0 when owner's disc is adjacent.
			if (found == 0)
				return 0;
			if (found == owner)
				return length;
			length++;
			r += d[0];
			c += d[1];
		}
		return 0;
	}
}
