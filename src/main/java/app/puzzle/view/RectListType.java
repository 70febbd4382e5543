/*
 * Gson type token for ArrayList<Rect>, used to read saved tile bounds back as Rect lists.
 */
package app.puzzle.view;

import android.graphics.Rect;

import java.util.ArrayList;

public class RectListType extends com.google.gson.reflect.TypeToken<ArrayList<Rect>> {

	public RectListType(SinglePlayerPuzzleBoard board) {}
}
