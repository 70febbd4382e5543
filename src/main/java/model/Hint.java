/*
 * Holds a square's row and column as bytes, each 0 to 7 on the 8 by 8 board.
 */
package model;

/**
 * A square where the side to move may place a disc.
 */
public class Hint {
	public byte row;
	public byte col;

	public Hint(byte row, byte col) {
		this.row = row;
		this.col = col;
	}
}
