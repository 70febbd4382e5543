/*
 * Static, so every caller in the process reads and changes the same node list.
 */
package search;

import java.util.ArrayList;
import java.util.List;

import model.BoardState;

/**
 * The nodes of the computer's current search, one ply replacing the previous one.
 */
public class SearchQueue {
	public static List<BoardState> nodes = new ArrayList<BoardState>();
}
