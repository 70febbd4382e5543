package app.puzzle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import telrolix.ir.twoplayers.puzzle.PuzzleActivity2p;

import java.util.ArrayList;

/**
 * This class models the board for the puzzle game.
 * It extends ViewGroup, which allows it to contain other views.
 * The PuzzleBoard contains a number of PuzzleTiles, which are the Views
 * that actually display the background image.
 */
public class TwoPlayerPuzzleBoard extends ViewGroup {
    public PuzzleTile [][] tiles;
    public PuzzleActivity2p activity;
    public boolean needsLayout = true;
    /**
     * Filled on each slicing pass in the same order as the tiles array, x outer and y inner, so
     * list position i always names the same tile.
     */
    public ArrayList<PuzzleTile> tileList = new ArrayList<PuzzleTile>(
            PuzzleActivity2p.gridCols * PuzzleActivity2p.gridRows);
    /**
     * PuzzleBoard constructor - set up all the tiles
     * @param context Context to build board in
     */
    public TwoPlayerPuzzleBoard(Context context , PuzzleActivity2p a) {
        super(context);

        activity = a;

        setup(context);
    }

    /**
     * Set up the board - create the tiles in the right dimension and
     * add them to the board.
     * @param context Context to build board in
     */
    private void setup(Context context) {
        // Keep track of tiles using a 2D array
        tiles = new PuzzleTile[PuzzleActivity2p.gridCols][PuzzleActivity2p.gridRows];
        // The outer index runs to gridCols and the inner to gridRows. onLayout uses x for the
        // vertical band and y for the horizontal one with those same counts.
        for(int x = 0; x < PuzzleActivity2p.gridCols; x++) {
            for(int y = 0; y < PuzzleActivity2p.gridRows; y++) {
                // Make a new tile and add it to the board
                PuzzleTile tile = new PuzzleTile(context);
                tiles[x][y] = tile;



                this.addView(tile);
            }
        }
    }

    /**
     * Override the background drawable setter.  This way, when we set the
     * background, we can split up the bitmap into smaller pieces for the
     * individual tiles.
     *
     * When we set the background, we tell the View to relayout. The code
     * in onLayout() will take care of building the individual tiles
     */
    public BitmapDrawable background;
    @Override
    public void setBackgroundDrawable(Drawable d) {
        // The full image is never drawn by the view itself; it is kept only in the background
        // field until onLayout cuts it into tile pieces.
        super.setBackgroundDrawable(null);
        // Any copy still waiting from an earlier call is recycled before it is replaced.
        if(background != null) {
            background.getBitmap().recycle();
            background = null;
        }
        if(d != null) {
            BitmapDrawable bmD = (BitmapDrawable)d;
            Bitmap bm = Bitmap.createScaledBitmap(bmD.getBitmap(), bmD.getBitmap().getWidth(),
                    bmD.getBitmap().getHeight(), false);
            background = new BitmapDrawable(getContext().getResources(), bm);

            // The flag makes the next onLayout cut and shuffle again; requestLayout makes sure
            // that pass happens.
            needsLayout = true;

            requestLayout();
            if (bm != bmD.getBitmap())
                (bmD.getBitmap()).recycle();
        }
    }

    /**
     * onLayout is where we do the splitting up of the art into smaller pieces.
     */
    @Override
    public void onLayout(boolean change, int l, int t , int r, int b) {

        // Cutting and placing run only once per new background. Later layout passes only refresh
        // highlights and reapply the bounds already set.
        if(needsLayout) {
            // Get the dimensions of the puzzle board
            int w = r - l;
            int h = b - t;
            // Pieces from the previous image are recycled before new ones are cut.
            if (tileList != null) {
                for (int i = 0; i < tileList.size(); i++) {
                    Drawable dd = tileList.get(i).getBackground();

                    if (dd instanceof BitmapDrawable) {
                        ((BitmapDrawable) dd).getBitmap().recycle();
                        tileList.get(i).setBackgroundDrawable(null);
                    }

                }
                tileList.clear();
                System.gc();
            }
            for(int x = 0; x < PuzzleActivity2p.gridCols; x++) {
                for(int y = 0; y < PuzzleActivity2p.gridRows; y++) {
                    // Get the current tile
                    PuzzleTile tile = tiles[x][y];
                    tileList.add(tile);
                    // If the art is set, split off the appropriate piece
                    if(background instanceof BitmapDrawable) {
                        Bitmap piece = null;
                        try {
                            // The piece width is w / gridRows and its height is h / gridCols, for
                            // example w = 300 and gridRows = 3 gives y = 1 a slice from 100 to
                            // 200. If the cut throws, the tile keeps no art but still gets its
                            // bounds.
                            piece = Bitmap.createBitmap(background.getBitmap(),
                                    (y * w) / PuzzleActivity2p.gridRows,
                                    (x * h) / PuzzleActivity2p.gridCols,
                                    ((y * w) / PuzzleActivity2p.gridRows + w / PuzzleActivity2p.gridRows) -
                                            ((y * w) / PuzzleActivity2p.gridRows),
                                    ((x * h) / PuzzleActivity2p.gridCols + h / PuzzleActivity2p.gridCols) -
                                            ((x * h) / PuzzleActivity2p.gridCols));
                        }
                        catch (Exception e)
                        {}
                        if(piece != null) {
                            tile.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(),
                                    piece));
                        }
                    }
                    // Set this tile to the correct bounds (size and location)
                    tile.setBounds(new Rect((y * w) / PuzzleActivity2p.gridRows,
                            (x * h) / PuzzleActivity2p.gridCols,
                            (y * w) / PuzzleActivity2p.gridRows + w / PuzzleActivity2p.gridRows,
                            (x * h) / PuzzleActivity2p.gridCols + h / PuzzleActivity2p.gridCols));
                }
            }

            // Delete the original background
            background = null;

            // Each shuffleOrder entry indexes the bounds still left, and that bound is then
            // removed, so entry i must be below s - i. For example, with s = 4 and order
            // [2,0,1,0], tile 0 gets bound 2, tile 1 bound 0, tile 2 bound 3 and tile 3 bound 1.
            int s = tileList.size();
            ArrayList<Rect> bounds = new ArrayList<Rect>(s);

            for (int i = 0 ; i < s ; i++)
                bounds.add(tileList.get(i).getBounds());

            // Place the tiles in the order given by the activity
            for (int i = 0 ; i < s ; i++)
            {
                try
                { int index = PuzzleActivity2p.shuffleOrder.get(i);
                    tileList.get(i).setBounds(bounds.get(index));

                    bounds.remove(index);
                }
                catch  (Exception e) {
                    PuzzleActivity2p.shuffleOrder.get(0).intValue();
                }
            }

            // needsLayout is cleared before the setter runs; with a null argument the setter
            // neither sets the flag again nor requests a layout.
            needsLayout = false;
            setBackgroundDrawable(null);

        }
        // If several tiles are flagged selected, the last one in list order is used.
        PuzzleTile selectedTile = null;

        for (int i = 0 ; i < tileList.size() ; i++ )
        { PuzzleTile tile = tileList.get(i);
            if (tile.selected)
                selectedTile = tile;
        }

        int solved = 0;

        for(int i = 0; i < tileList.size(); i++) {
            // Get next tile

            PuzzleTile tile = tileList.get(i);
            // Apply the bounds we've set above.
            if(!tile.selected)
            {
                // Only unselected tiles are moved here. The selected tile is handled after the
                // loop so bringToFront puts it above the others.
                if (selectedTile != null && selectedTile.selectSwapTarget(tile)) {
                    tile.setHighlighted(true);
                } else {
                    tile.setHighlighted(false);

                }
                tile.applyBounds();
            }

            // Here we're keeping track of how many tiles are in place.
            if(tile.inPlace)
                solved++;
        }

        // Bring the selected tile to the front (do this here so that it's higher
        //  in Z than the others)
        if(selectedTile != null) {
            selectedTile.bringToFront();
            selectedTile.applyBounds();
        }

        // Check if there are as many in place as there are tiles. If so, we solved
        //  it!!
        if(solved == tileList.size() && activity.resultLayout.getVisibility() == View.GONE)
        {
            new android.os.Handler().postDelayed(
                    new ResultRunnable(activity,false),
                    200);
        }
    }

}
