/*
 * A plain search record over an 8 by 8 grid of Cells; the search fills in cells, move, terminal
 * and score.
 */
package model;

/**
 * One node of the computer's search: a board, the computer's first move that led to it and its
 * score.
 */
public class BoardState {
	/**
	 * Every square starts as its own empty Cell; the search fills in the discs.
	 */
	public Cell[][] cells = new Cell[8][8];
	public byte move;
	public boolean terminal;
	public int score;

	public BoardState() {
		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 8; j++)
				cells[i][j] = new Cell((byte) 0, (byte) 0);
	}
}
