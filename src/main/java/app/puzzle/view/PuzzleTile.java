/*
 * A draggable puzzle tile whose bounds field sets where the parent lays it out. A press saves
 * startBounds, moves shift bounds by raw touch deltas, and release either swaps rectangles with
 * the swapTarget that the parent chose through selectSwapTarget, or snaps back. The first
 * rectangle passed to setBounds becomes initialBounds, and inPlace is true whenever the bounds
 * equal it. Tiles that are in place cannot be picked up or targeted, and they draw no grid line or
 * highlight.
 */
package app.puzzle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import telrolix.ir.twoplayers.puzzle.PuzzleActivity;

public class PuzzleTile extends View {
	public boolean selected = false;
	
	public int initialColor = -1;
	
	public Rect bounds = null;
	public Rect startBounds = null;
	public Rect initialBounds = null;
	
	public float lastTouchX = 0;
	public float lastTouchY = 0;
	
	public boolean highlighted = false;
	public boolean inPlace = false;
	
	public PuzzleTile swapTarget = null;
	
	/**
	 * Hits when the dragged tile's centre lies inside the other tile's bounds. Example: dragged
	 * (150,0,350,300) has centre (250,150), which lies inside (200,0,400,300).
	 */
	public boolean selectSwapTarget(PuzzleTile tile) {
		if (tile.inPlace) return false;
		boolean hit = tile.getBounds().contains(bounds.centerX(), bounds.centerY());
		if (hit) swapTarget = tile;
		else if (swapTarget == tile) swapTarget = null;
		return hit;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are ignored while PuzzleActivity's reset or load panel is showing.
		if (PuzzleActivity.instance != null && PuzzleActivity.instance.resetPanel.getVisibility() == View.VISIBLE)
			return false;
		if (PuzzleActivity.instance != null && PuzzleActivity.instance.loadPanel.getVisibility() == View.VISIBLE)
			return false;

		// Touch down
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !inPlace) {
			selected = true;
			lastTouchX = event.getRawX();
			lastTouchY = event.getRawY();
			startBounds = bounds;
			// Returning true on down is what makes the later move and up events arrive.
			return true;
		}

		else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			selected = false;
			if (swapTarget != null) {
				PuzzleActivity.swapInProgress = false;
				// Both rectangles go through setBounds, so both tiles recompute inPlace after the
				// swap.
				Rect temp = swapTarget.getBounds();
				swapTarget.setBounds(startBounds);
				setBounds(temp);
				this.getParent().requestLayout();
				this.getParent().requestLayout();
				swapTarget = null;
			}
			else {
				// Snapping back assigns the field directly; inPlace stays false because only tiles
				// that were not in place could be picked up.
				bounds = startBounds;
				this.getParent().requestLayout();
			}
			return true;
		}
		
		else {
			if (selected) {
				// Raw screen coordinates are used because the view moves under the finger, which
				// shifts its local coordinates. Example: a left of 100 and a finger moving from
				// raw x 300 to 320 gives newLeft 120.
				int newLeft = getLeft() - (int)(lastTouchX - event.getRawX());
				int newTop = getTop() - (int)(lastTouchY - event.getRawY());
				bounds = new Rect(newLeft, newTop, newLeft + getWidth(), newTop + getHeight());
				lastTouchX = event.getRawX();
				lastTouchY = event.getRawY();
				this.getParent().requestLayout();
				return true;
			}
		}
		
		return false;
	}	

	public PuzzleTile(Context context) {
		super(context);
	}

	public void applyBounds() {
		if (bounds != null)
			layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
	}
	
	public Rect getBounds() {
		return bounds;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}
	
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	
		// Grid lines
		if (!inPlace) {
			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);
		}
		
		// Highlight if a swap target
		if (highlighted) {
			Paint paint = new Paint();
			paint.setColor(0x77FFFFFF);
			paint.setStrokeWidth(10);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);
		}
	}
	
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// If no rectangle has been assigned yet, the tile adopts the one from its first layout.
		if (bounds == null) bounds = new Rect(l, t, r, b);
	}
	
	@Override
	public void setBackgroundColor(int color) {
		// Remembers only the first colour set while the field is still -1.
		if (initialColor == -1) initialColor = color;
		super.setBackgroundColor(color);
	}
	
	public void setBounds(Rect bounds) {
		this.bounds = bounds;

		// The first assignment fixes the home rectangle; later assignments only compare against
		// it.
		if (initialBounds == null)
			initialBounds = bounds;
		else {
			inPlace = initialBounds.equals(bounds);
			if (inPlace && highlighted) highlighted = false;
		}
	}

	public void setHighlighted(boolean highlighted) {
		// Tiles that are in place ignore highlight changes.
		if (!inPlace) {
			this.highlighted = highlighted;
			invalidate();		
		}
	}
}
