/*
 * Shows a picture puzzle as a ViewGroup of PuzzleTile children. setBackgroundDrawable keeps a copy
 * of the bitmap and flags a full layout, and the next onLayout cuts that copy into gridRows by
 * gridColumns pieces, gives each tile its home rectangle, then restores saved rectangles from
 * preferences or shuffles them, and drops the copy. Every pass after that reapplies bounds,
 * highlights tiles for which the selected tile's selectSwapTarget returns true, counts tiles in
 * place, shows the solved toast once via the static PuzzleActivity.puzzleSolved flag, and saves
 * through the activity while a save slot is active.
 */
package app.puzzle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.puzzle.PuzzleActivity;

import java.util.ArrayList;

/**
 * This class models the board for the puzzle game.
 * It extends ViewGroup, which allows it to contain other views.
 * The PuzzleBoard contains a number of PuzzleTiles, which are the Views
 * that actually display the background image.
 */
public class SinglePlayerPuzzleBoard extends ViewGroup {
    /**
     * Here x is the row and y the column. That matches onLayout, where x scales the height by
     * gridRows and y scales the width by gridColumns.
     */
    public PuzzleTile [][] tiles;
    /**
     * Receives the save call and the saveEnabled flag at the end of every layout pass.
     */
    public PuzzleActivity activity;
    /**
     * True from construction, so the first pass places and shuffles tiles even with no background
     * set; the tiles then get bounds but no art.
     */
    public boolean needsLayout = true;
    /**
     * Empty until the first full layout, which fills it in row-major order; the restore, shuffle,
     * selection and solved checks all walk this list.
     */
    public ArrayList<PuzzleTile> tileList = new ArrayList<PuzzleTile>(
            PuzzleActivity.gridRows * PuzzleActivity.gridColumns);
    /**
     * Holds the bounds read back from a saved game. Entry i belongs to tileList entry i.
     */
    public ArrayList<Rect> savedBounds = new ArrayList<Rect>();
    /**
     * PuzzleBoard constructor - set up all the tiles
     * @param context Context to build board in
     */
    public SinglePlayerPuzzleBoard(Context context , PuzzleActivity a) {
        super(context);

        activity = a;

        // Tiles are created here from the static gridRows and gridColumns, and onLayout indexes
        // them with the same statics, so those values must not change while this board exists.
        setup(context);
    }

    /**
     * Set up the board - create the tiles in the right dimension and
     * add them to the board.
     * @param context Context to build board in
     */
    private void setup(Context context) {
        // Keep track of tiles using a 2D array
        tiles = new PuzzleTile[PuzzleActivity.gridRows][PuzzleActivity.gridColumns];
        // With 3 rows and 4 columns this creates 12 tiles, tiles[0][0] through tiles[2][3], each
        // added as a child of the board.
        for(int x = 0; x < PuzzleActivity.gridRows; x++) {
            for(int y = 0; y < PuzzleActivity.gridColumns; y++) {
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
        // The board itself draws no background; the picture is shown only through the tile pieces.
        super.setBackgroundDrawable(null);
        // A non-null copy here was set but not yet consumed by a layout, so it is recycled before
        // being replaced.
        if(background != null) {
            background.getBitmap().recycle();
            background = null;
        }
        if(d != null) {
            // Only BitmapDrawable is accepted; any other drawable makes this cast throw
            // ClassCastException.
            BitmapDrawable bmD = (BitmapDrawable)d;
            // The board keeps its own bitmap at the source's size. The caller's bitmap is recycled
            // once the layout has been requested, unless the scaling handed back that same bitmap.
            Bitmap bm = Bitmap.createScaledBitmap(bmD.getBitmap(), bmD.getBitmap().getWidth(),   bmD.getBitmap().getHeight(), false);
            background = new BitmapDrawable(getContext().getResources(), bm);

            // The flag is set before requestLayout so the requested pass does the full slice and
            // shuffle.
            needsLayout = true;
            // We need a relayout, so request one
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

        // Slicing, placing and shuffling happen only after a new background is set. Other passes
        // just reapply bounds and check the solved state.
        if(needsLayout) {
            // Get the dimensions of the puzzle board
            int w = r - l;
            // Cut rectangles are measured in these view pixels and applied to the bitmap as they
            // are, without rescaling to its size.
            int h = b - t;
            // Bitmaps cut for the previous image are recycled before the new pieces replace them.
            if (tileList != null) {
                // Only BitmapDrawable tile backgrounds are recycled; on the first pass the list is
                // still empty and this loop does nothing.
                for (int i = 0; i < tileList.size(); i++) {
                    Drawable dd = tileList.get(i).getBackground();

                    if (dd instanceof BitmapDrawable) {
                        ((BitmapDrawable) dd).getBitmap().recycle();
                        tileList.get(i).setBackgroundDrawable(null);
                    }

                }
                // Clearing before the refill keeps exactly one entry per tile instead of growing
                // with every new image.
                tileList.clear();
                System.gc();
            }
            for(int x = 0; x < PuzzleActivity.gridRows; x++) {
                for(int y = 0; y < PuzzleActivity.gridColumns; y++) {
                    // Get the current tile
                    PuzzleTile tile = tiles[x][y];
                    // Appending row by row means index i is row i / gridColumns and column i %
                    // gridColumns; with 4 columns, index 6 is row 1, column 2.
                    tileList.add(tile);
                    // If the art is set, split off the appropriate piece
                    if(background instanceof BitmapDrawable) {
                        // Left and top use (y * w) / gridColumns while width uses w / gridColumns,
                        // so with w = 403 and 4 columns, column 3 spans 302 to 402 and pixel 402
                        // falls in no tile.
                        Bitmap piece = null;
                        try {
                            // Each piece is w / gridColumns wide and h / gridRows high; with h =
                            // 400 and gridRows = 4, row x = 2 spans 200 to 300. A failed cut
                            // leaves the tile without art.
                            piece = Bitmap.createBitmap(background.getBitmap(),
                                    (y * w) / PuzzleActivity.gridColumns,
                                    (x * h) / PuzzleActivity.gridRows,
                                    ((y * w) / PuzzleActivity.gridColumns + w / PuzzleActivity.gridColumns) -
                                            ((y * w) / PuzzleActivity.gridColumns),
                                    ((x * h) / PuzzleActivity.gridRows + h / PuzzleActivity.gridRows) -
                                            ((x * h) / PuzzleActivity.gridRows));
                        }
                        catch (Exception e)
                        {}
                        // A null piece, from a missing background or a failed cut, keeps the
                        // tile's current background, which the cleanup above has cleared if it was
                        // a bitmap.
                        if(piece != null) {
                            tile.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(),
                                    piece));
                        }
                    }
                    // Set this tile to the correct bounds (size and location)
                    tile.setBounds(new Rect((y * w) / PuzzleActivity.gridColumns,
                            (x * h) / PuzzleActivity.gridRows,
                            (y * w) / PuzzleActivity.gridColumns + w / PuzzleActivity.gridColumns,
                            (x * h) / PuzzleActivity.gridRows + h / PuzzleActivity.gridRows));
                }
            }

            // Delete the original background
            background = null;


            // A positive slot restores saved positions instead of shuffling. For slot 2 the key is
            // "array2SAVE_NORMALARRAY". The stored list must hold at least one rect per tile, in
            // tileList order.
            if (PuzzleActivity.savedSlot>0)
            {
                // Restore the tile positions stored for this saved game
                String array = "array" + PuzzleActivity.savedSlot;
                String data = Application.getInstance().preferences
                        .getString(array + "SAVE_NORMALARRAY", "");


                Gson gson = new Gson();
                // RectListType carries the generic type ArrayList<Rect>, so Gson builds a Rect for
                // each stored entry.
                savedBounds = gson.fromJson(data, new RectListType(this).getType());


                for (int i = 0 ; i < tileList.size() ; i++)
                {  tileList.get(i).setBounds(savedBounds.get(i));
                }

            }
            else
            {
                int s = tileList.size();
                ArrayList<Rect> bounds = new ArrayList<Rect>(s);

                // Every home rectangle is collected first, so the shuffle draws from the full set
                // of grid cells.
                for (int i = 0 ; i < s ; i++)
                    bounds.add(tileList.get(i).getBounds());

                // Shuffle the tiles by handing out the bounds in random order
                for (int i = 0; i < s; i++) {
                    // Math.random() is below 1, so index stays inside the shrinking list. Removing
                    // each used rect makes every tile get a distinct cell.
                    int index = (int) Math.floor(Math.random() * bounds.size());

                    // A tile may draw its own home cell, so some tiles can start in place.
                    tileList.get(i).setBounds(bounds.get(index));

                    // With 12 tiles the first draw picks among 12 rects and the last among 1,
                    // where index is always 0.
                    bounds.remove(index);
                }
            }
            // Cleared before the setter call, which with null neither sets the flag again nor
            // requests another layout.
            needsLayout = false;
            setBackgroundDrawable(null);

        }
        // If more than one tile is flagged selected, the last one wins.
        PuzzleTile selectedTile = null;

        for (int i = 0 ; i < tileList.size() ; i++ )
        { PuzzleTile tile = tileList.get(i);
            if (tile.selected)
                selectedTile = tile;
        }

        // The selected tile is counted too, because the inPlace check sits outside the unselected
        // branch.
        int solved = 0;

        for(int i = 0; i < tileList.size(); i++) {
            // Get next tile

            PuzzleTile tile = tileList.get(i);
            // Apply the bounds we've set above.
            if(!tile.selected)
            {
                // The selected tile is left out here and placed after the loop, so bringToFront
                // keeps it above the rest.
                if (selectedTile != null && selectedTile.selectSwapTarget(tile)) {
                    tile.setHighlighted(true);
                } else {
                    // Every other tile is reset on each pass, so a highlight from an earlier
                    // selection does not linger.
                    tile.setHighlighted(false);

                }
                // When no tile is selected, every tile's bounds are applied here.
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
        if(solved == tileList.size()) {
            // The static flag limits the toast to the first pass that finds every tile in place.
            // Later layouts stay silent.
            if (!PuzzleActivity.puzzleSolved) {

                Toast.makeText(Application.getInstance(), getResources().getString(R.string.welldone),
                        Toast.LENGTH_LONG).show();
            }
            // Set on every solved pass and never cleared by this method, so once it is true no
            // further toast is shown from here.
            PuzzleActivity.puzzleSolved = true;
        }
        // With a save slot active, the game is saved after every layout pass, whether or not it is
        // solved.
        if (PuzzleActivity.savedSlot>0) {
            // A restored game is saved again on the very pass that loaded it, since this check
            // follows the restore step.
            activity.save(null);
        }
        // Set at the end of every pass, so saving is enabled only after the bounds have been
        // applied at least once.
        activity.saveEnabled =true;
    }


}
