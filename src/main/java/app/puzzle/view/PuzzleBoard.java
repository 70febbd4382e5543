/*
 * Holds a gridCols by gridRows grid of PuzzleTile children and turns a background image into a
 * shuffled puzzle. Setting a background does not draw it. Instead the bitmap is copied into
 * scaledImage and a layout is requested. The next onLayout slices the copy into per-tile
 * backgrounds, gives each tile its home rectangle, and then moves the tiles to the positions that
 * PuzzleActivity2p.shuffleOrder picks. Every layout pass places tiles from their bounds,
 * highlights the tile under the dragged one, and posts a win result once every tile is in place.
 */
package app.puzzle.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import telrolix.ir.twoplayers.puzzle.PuzzleActivity2p;

import java.util.ArrayList;

public class PuzzleBoard extends ViewGroup {

	/**
	 * Holds the image only between setBackgroundDrawable and the next slicing layout, which clears
	 * it.
	 */
	public BitmapDrawable scaledImage;
	/**
	 * While true, the next onLayout re-slices the image and re-shuffles the tiles.
	 */
	public boolean needsLayout = true;
	public PuzzleTile[][] tiles;
	/**
	 * Filled in x-then-y order during slicing. Index i here is the index used in shuffleOrder.
	 */
	public ArrayList<PuzzleTile> tileList = 
		new ArrayList<PuzzleTile>(PuzzleActivity2p.gridCols * PuzzleActivity2p.gridRows);
	public PuzzleActivity2p activity;

	public PuzzleBoard(Context context, PuzzleActivity2p activity) {
		super(context);
		this.activity = activity;
		setup(context);
	}
	
	private void setup(Context context) {
		// Create tiles array
		tiles = new PuzzleTile[PuzzleActivity2p.gridCols][PuzzleActivity2p.gridRows];
		
		// Instantiate tiles
		for (int x = 0; x < PuzzleActivity2p.gridCols; ++x) {
			for (int y = 0; y < PuzzleActivity2p.gridRows; ++y) {
				PuzzleTile next = new PuzzleTile(context);
				tiles[x][y] = next;
				addView(next);
			}
		}
	}
	
	@Override
	public void setBackgroundDrawable(Drawable drawable) {
		// The board itself never draws the full image; the image only appears through the tiles.
		super.setBackgroundDrawable(null);
		
		if (scaledImage != null) {
			scaledImage.getBitmap().recycle();
			scaledImage = null;
		}
		if (drawable != null) {
			// The drawable must be a BitmapDrawable, otherwise this cast throws.
			BitmapDrawable origDrawable = (BitmapDrawable)drawable;
			Bitmap scaled = Bitmap.createScaledBitmap(
					origDrawable.getBitmap(), 
					origDrawable.getBitmap().getWidth(), 
					origDrawable.getBitmap().getHeight(), false);
			scaledImage = new BitmapDrawable(getContext().getResources(), scaled);
			needsLayout = true;
			
			requestLayout();          
			
			// Scaling to the same size may return the source bitmap itself, so the original is
			// recycled only when a distinct copy was made.
			if (scaled != origDrawable.getBitmap())
				origDrawable.getBitmap().recycle();
		};
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {		
		if (needsLayout) {
			// Recycle all tile backgrounds
			if (tileList != null) {
				// Old tile slices are recycled and detached before new ones are cut, so no tile
				// keeps a recycled bitmap.
				for (int i = 0; i < tileList.size(); ++i) {
					Drawable drawable = tileList.get(i).getBackground();
					if (drawable instanceof BitmapDrawable) {
						((BitmapDrawable)(drawable)).getBitmap().recycle();
						tileList.get(i).setBackgroundDrawable(null);
					}
				}

				tileList.clear();
				System.gc();
			}

			// Set tile backgrounds and bounds
			for (int x = 0; x < PuzzleActivity2p.gridCols; ++x) {
				for (int y = 0; y < PuzzleActivity2p.gridRows; ++y) {
					PuzzleTile tile = tiles[x][y];
					tileList.add(tile);

					if (scaledImage instanceof BitmapDrawable) {
						Bitmap tileImage = null;
						try {
							// Tile (x, y) spans width (r-l)/gridRows and height (b-t)/gridCols,
							// and y picks the column. Example: a 600x900 board with 3 by 3 gives
							// tile x=1, y=2 at left 400, top 300, size 200x300. If the slice falls
							// outside the bitmap, createBitmap throws and that tile gets no image.
							tileImage = Bitmap.createBitmap(
									scaledImage.getBitmap(),
									(y * (r - l)) / PuzzleActivity2p.gridRows,
									(x * (b - t)) / PuzzleActivity2p.gridCols,
									(r - l) / PuzzleActivity2p.gridRows,
									(b - t) / PuzzleActivity2p.gridCols);
						} catch (Exception e) {}

						if (tileImage != null) {
							Resources res = getContext().getResources();
							Drawable d = new BitmapDrawable(res, tileImage);
							tile.setBackgroundDrawable(d);
						}
					}

					// Because this is the tile's first setBounds call, it records its home
					// rectangle, which inPlace is later compared against.
					tile.setBounds(new Rect(
							(y * (r - l)) / PuzzleActivity2p.gridRows,
							(x * (b - t)) / PuzzleActivity2p.gridCols,
							(y * (r - l)) / PuzzleActivity2p.gridRows + (r - l) / PuzzleActivity2p.gridRows,
							(x * (b - t)) / PuzzleActivity2p.gridCols + (b - t) / PuzzleActivity2p.gridCols));
				}
			}

				scaledImage = null;

			// Set tile bounds to their shuffled locations
				// Make a copy of the tile position array
				int tilesSize = tileList.size();
				// Keeps a snapshot of the home rectangles, because the tiles' bounds are
				// reassigned below.
				ArrayList<Rect> tileBounds = new ArrayList<Rect>(tilesSize);
				for (int i = 0; i < tilesSize; ++i) {
					tileBounds.add(tileList.get(i).getBounds());
				}

				// Assign each tile its shuffled bound
				for (int i = 0; i < tilesSize; ++i) {
					try {
						// Each value indexes the shrinking list of rectangles still unassigned, so
						// every rectangle is used exactly once. Example: with three tiles and
						// order [2, 0, 0], tile 0 gets r2, tile 1 gets r0 and tile 2 gets r1.
						int shuffleMapped = PuzzleActivity2p.shuffleOrder.get(i);
						Rect bound = tileBounds.get(shuffleMapped);

						// Important that we use setBounds here to account for scrambled tiles
						tileList.get(i).setBounds(bound);
						tileBounds.remove(shuffleMapped);
					} catch (Exception e) {
						PuzzleActivity2p.shuffleOrder.get(0).intValue();
					}
				}
			// Do some cleanup
			needsLayout = false;
			setBackgroundDrawable(null);
		}

		// Retrieve if moving tile
		PuzzleTile swapTile = null;
		// Finds the tile being dragged; if several report selected, the last one wins.
		for (int i = 0; i < tileList.size(); ++i) {
			PuzzleTile tile = tileList.get(i);
			if (tile.selected) swapTile = tile;
		}

		// Layout all non-moving tiles and select highlighting
		int numInPlace = 0;
		for (int i = 0; i < tileList.size(); ++i) {
			PuzzleTile tile = tileList.get(i);
			if (!tile.selected) {
				// Besides testing for a hit, this call records the swap target on the dragged
				// tile.
				if (swapTile != null && swapTile.selectSwapTarget(tile)) {
					tile.setHighlighted(true);
				}
				else
					tile.setHighlighted(false);

				tile.applyBounds();
			}
			if (tile.inPlace) {
				++numInPlace;
			}
		}

		// Layout moving tile
		if (swapTile != null) {
			// Moving the dragged tile to the front draws it over the tiles it passes.
			swapTile.bringToFront();
			swapTile.applyBounds();
		}

		Log.i("aaff", "" + numInPlace);
		// The visibility check avoids posting again once the result shows, and ResultRunnable
		// checks it again when it runs.
		if (numInPlace == tileList.size() && activity.resultLayout.getVisibility() == View.GONE) {
			new Handler().postDelayed(new ResultRunnable(activity, true), 200);
		}
	}
}
