/*
 * The state of one Reversi square: its owner, plus the animation state the drawing code reads
 * while a disc flips or slides.
 */
package model;

/**
 * One square of the Reversi board.
 */
public class Cell {
	/**
	 * 0 empty, 1 black, 2 white.
	 */
	public byte owner;
	/**
	 * 0 for a settled disc, 1 to 11 while the disc flips.
	 */
	public byte frame;
	/**
	 * True while a disc placed by the computer still slides in towards its square.
	 */
	public boolean flipping;
	/**
	 * Current position of the sliding disc; the slide starts at (0, 0).
	 */
	public int drawX;
	public int drawY;

	/**
	 * flipping starts false and the draw position starts at (0, 0).
	 */
	public Cell(byte owner, byte frame) {
		this.owner = owner;
		this.frame = frame;
	}
}
