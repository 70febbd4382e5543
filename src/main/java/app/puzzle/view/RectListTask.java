package app.puzzle.view;

import android.graphics.Rect;

import java.util.ArrayList;

public class RectListTask extends com.google.gson.reflect.TypeToken<ArrayList<Rect>> {

	public RectListTask(SinglePlayerPuzzleBoard store) {}
}
