/*
 * Exercises the one-player puzzle as ChooseImage launches it. It opens either with an img index
 * from the grid, a gallery file path with img 0, or a saved slot through the path and fromload
 * extras. open() builds the activity and waits for the delayed board, while bounds() and
 * misplaced() snapshot tile positions and pick tiles to move. Saved games live in the
 * application's SharedPreferences under keys prefixed array1 to array4, so tests seed or read
 * those keys directly.
 */
package telrolix.ir.twoplayers.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.puzzle.view.PuzzleTile;
import app.puzzle.view.Tiles;
import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.Screens;

/** One player's puzzle as ChooseImage opens it: a picture from the grid, or a saved slot. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {

    /** Opens the puzzle as ChooseImage does and waits the second after which the board is built. */
    static PuzzleActivity open(Intent extras) {
        Intent intent = new Intent(Application.instance, PuzzleActivity.class).putExtras(extras);
        PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
        Screens.idle(1100);
        return activity;
    }

    static PuzzleActivity openPicture(int img) {
        return open(new Intent().putExtra("img", img));
    }

    /**
     * These are the same preferences the activity writes, so assertions see its saves without
     * reopening anything.
     */
    private static SharedPreferences prefs() {
        return Application.instance.preferences;
    }

    /**
     * Each Rect is copied so the snapshot stays fixed when tiles move later.
     */
    private static List<Rect> bounds(PuzzleActivity activity) {
        List<Rect> list = new ArrayList<>();
        for (PuzzleTile tile : activity.board.tileList)
            list.add(new Rect(tile.getBounds()));
        return list;
    }

    /**
     * Passing null gives the first misplaced tile; passing that tile back gives a second one to
     * drag onto it.
     */
    private static PuzzleTile misplaced(PuzzleActivity activity, PuzzleTile other) {
        for (PuzzleTile tile : activity.board.tileList)
            if (!tile.inPlace && tile != other)
                return tile;
        throw new AssertionError("every tile is in place");
    }

    @Test
    public void thePictureIsCutIntoShuffledTilesAtTheChosenLevel() {
        PuzzleActivity activity = openPicture(3);

        assertEquals(View.VISIBLE, activity.board.getVisibility());
        // The default level cuts the picture 4 by 4 into 16 tiles, each with a piece of the
        // picture as background.
        assertEquals(16, activity.board.tileList.size());
        int moved = 0;
        for (PuzzleTile tile : activity.board.tileList) {
            assertNotNull(tile.getBackground());
            if (!tile.inPlace)
                moved++;
        }
        // More than one tile out of place shows the board was really shuffled.
        assertTrue(moved > 1);

        Screens.tap(activity, R.string.puzzle_hard);
        Tiles.layout();
        assertEquals(100, activity.board.tileList.size());
        // On hard the 100 tiles form a 10 by 10 grid, so each tile is a tenth of boardWidth wide;
        // for example, 1000 px gives 100 px tiles.
        assertEquals(activity.boardWidth / 10, activity.board.tileList.get(0).getWidth());
    }

    @Test
    public void theHintShowsThePictureForASecondOnceTheBoardIsBuilt() {
        Intent intent = new Intent(Application.instance, PuzzleActivity.class).putExtra("img", 3);
        PuzzleActivity activity = Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
        // A hint tapped before the board is built has no effect, so after the wait the board is
        // shown rather than the preview.
        Screens.tap(activity, R.string.puzzle_hint);
        Screens.idle(1100);
        assertEquals(View.VISIBLE, activity.board.getVisibility());

        // Once the board exists, a hint swaps it for previewImage and swaps back after 1000 ms.
        Screens.tap(activity, R.string.puzzle_hint);
        assertEquals(View.GONE, activity.board.getVisibility());
        assertEquals(View.VISIBLE, activity.previewImage.getVisibility());

        Screens.idle(1000);
        assertEquals(View.VISIBLE, activity.board.getVisibility());
        assertEquals(View.GONE, activity.previewImage.getVisibility());
    }

    @Test
    public void aSolvedPuzzleSaysWellDoneOncePerBoard() {
        PuzzleActivity activity = openPicture(3);

        Tiles.solve(activity.board.tileList);
        assertEquals(activity.getString(R.string.welldone), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        // A further layout pass of a solved board must not count as a new solve, so the toast
        // count stays at one.
        activity.board.requestLayout();
        Tiles.layout();
        assertEquals(1, ShadowToast.shownToastCount());

        // Changing the level builds a new board, which may say well done once more.
        Screens.tap(activity, R.string.puzzle_medium);
        Tiles.layout();
        Tiles.solve(activity.board.tileList);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void aSavedGameResumesFromItsSlotAndSavesItselfAfterEachMove() {
        // Marking slot 1 as taken sends the save to slot 2.
        prefs().edit().putBoolean("array1EXIST", true).apply();
        PuzzleActivity activity = openPicture(5);
        Screens.tap(activity, R.string.puzzle_hard);
        Tiles.layout();

        Screens.tap(activity, R.string.puzzle_save);
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("array2EXIST", false));
        assertEquals(5, prefs().getInt("array2CURRENTIMAGE", 0));
        // Hard is stored as level 3, and saving also hides the level panel.
        assertEquals(3, prefs().getInt("array2LEVEL", 0));
        assertEquals(View.GONE, activity.levelPanel.getVisibility());
        List<Rect> saved = bounds(activity);

        // Resuming with path "0" and fromload 2 must rebuild exactly the saved tile bounds and
        // keep the level panel hidden.
        PuzzleActivity resumed = open(new Intent().putExtra("img", 5).putExtra("path", "0").putExtra("fromload", 2));
        assertEquals(saved, bounds(resumed));
        assertEquals(View.GONE, resumed.levelPanel.getVisibility());

        PuzzleTile tile = misplaced(resumed, null);
        // Dragging one misplaced tile onto another's bounds is a move, and the slot's JSON is
        // rewritten at once with the moved tile's new left and top.
        Tiles.drag(tile, misplaced(resumed, tile).getBounds());
        assertNotEquals(saved, bounds(resumed));
        String json = prefs().getString("array2SAVE_NORMALARRAY", "");
        assertTrue(json, json.contains(String.format("\"left\":%d,\"top\":%d", tile.getBounds().left, tile.getBounds().top)));

        // The first back press only shows a toast asking for a second press, and the second one
        // finishes.
        resumed.onBackPressed();
        assertEquals(activity.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(resumed.isFinishing());
        resumed.onBackPressed();
        assertTrue(resumed.isFinishing());
    }

    @Test
    public void withEverySlotTakenSavingAsksToFreeOne() {
        // All four slots are taken, each with its own image, so saving cannot find a free slot.
        for (int slot = 1; slot <= 4; slot++)
            prefs().edit().putBoolean("array" + slot + "EXIST", true).putInt("array" + slot + "CURRENTIMAGE", slot).apply();
        PuzzleActivity activity = openPicture(7);

        Screens.tap(activity, R.string.puzzle_save);
        // The load panel opens with a delete button and the saved picture for each slot, so one
        // can be freed.
        assertEquals(View.VISIBLE, activity.loadPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.deleteSlot3.getVisibility());
        assertNotNull(activity.slotImage3.getDrawable());

        // Deleting slot 3 and confirming stores the current game, image 7, in that slot and closes
        // the panel.
        activity.deleteSlot3.performClick();
        Screens.tap(activity, R.string.yes);
        assertEquals(View.GONE, activity.loadPanel.getVisibility());
        assertEquals(7, prefs().getInt("array3CURRENTIMAGE", 0));
        assertTrue(prefs().getBoolean("array3EXIST", false));
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGalleryPhotoIsPlayedFromItsFileAndSavedByItsPath() throws Exception {
        // The asset is copied into the cache dir so the activity opens a real file path.
        File photo = new File(Application.instance.getCacheDir(), "photo.jpg");
        try (InputStream in = Application.instance.getAssets().open("pc2.jpg")) {
            Files.copy(in, photo.toPath());
        }
        PuzzleActivity activity = open(new Intent().putExtra("img", 0).putExtra("path", photo.getPath()));
        assertEquals(16, activity.board.tileList.size());
        assertNotNull(activity.board.tileList.get(0).getBackground());

        Screens.tap(activity, R.string.puzzle_save);
        // A gallery game is saved as img 0 together with its file path.
        assertEquals(0, prefs().getInt("array1CURRENTIMAGE", -1));
        assertEquals(photo.getPath(), prefs().getString("array1CURRENTPATH", ""));
    }

    @Test
    public void aGalleryPhotoThatCannotBeOpenedIsReportedByItsPath() {
        // This file is never created, so opening fails, and the toast must name the path.
        String path = new File(Application.instance.getCacheDir(), "gone.jpg").getPath();
        open(new Intent().putExtra("img", 0).putExtra("path", path));
        String shown = ShadowToast.getTextOfLatestToast();
        assertTrue(shown, shown.contains(path));
    }
}
