package app.puzzle.view;

import android.graphics.Rect;

import java.util.ArrayList;

public class RectListTask extends b6.a_2<ArrayList<Rect>> {

	public RectListTask(RectListStore store) {}
}
