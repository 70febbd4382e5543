/*
 * Robolectric tests for the puzzle picture chooser. open stores the "firsttime" flag, starts
 * ChooseImage with "playerCount" and removes the one intent the chooser starts on opening, the one
 * with "img" 9. After that, tests see only intents their own taps start. tapPicture clicks a grid
 * cell through the adapter's view. Saved games live in preferences under "arrayNEXIST",
 * "arrayNCURRENTIMAGE" and "arrayNCURRENTPATH", written before open so the load panel reads them.
 */
package telrolix.ir.twoplayers.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.Screens;

/** The picture chooser as the one- and two-player menus open it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseImageTest {

    /**
     * Opens the chooser as a menu does. The first-run help's hand moves for ever, so a chooser that
     * shows it is not laid out (idling the looper would never end).
     */
    static ChooseImage open(int playerCount, boolean firstRun) {
        // Applied before the activity is built, so onCreate already sees the flag.
        Application.instance.preferences.edit().putBoolean("firsttime", firstRun).apply();
        Intent intent = new Intent(Application.instance, ChooseImage.class).putExtra("playerCount", playerCount);
        ActivityController<ChooseImage> controller = Robolectric.buildActivity(ChooseImage.class, intent);
        ChooseImage activity = (firstRun ? controller.create().start().resume() : controller.setup()).get();
        Intent warmUp = shadowOf(activity).getNextStartedActivity();
        // This started intent must be taken here. Otherwise the first getNextStartedActivity in a
        // test would return it instead of the intent the test caused.
        assertEquals(9, warmUp.getIntExtra("img", 0));
        return activity;
    }

    private static Intent tapPicture(ChooseImage activity, int position) {
        GridView grid = activity.imagegrid;
        // getView with a null convertView builds a new cell to pass to the click as the clicked
        // view.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aTappedPictureOpensThePuzzleForThePlayers() {
        ChooseImage one = open(1, false);
        // There are 53 pictures, and the last cell still gets a drawable.
        assertEquals(53, one.imagegrid.getAdapter().getCount());
        ImageView cell = (ImageView) one.imagegrid.getAdapter().getView(52, null, one.imagegrid);
        assertNotNull(cell.getDrawable());

        Intent first = tapPicture(one, 0);
        assertEquals(PuzzleActivity.class.getName(), first.getComponent().getClassName());
        // With one player, position 0 sends img 1 and position 8 sends 71. With two players,
        // position 8 sends 9, so the value depends on the player count.
        assertEquals(1, first.getIntExtra("img", 0));
        assertEquals(71, tapPicture(one, 8).getIntExtra("img", 0));

        ChooseImage two = open(2, false);
        // The load button is hidden for two players.
        assertEquals(View.GONE, two.findViewById(R.id.btnload).getVisibility());
        Intent race = tapPicture(two, 8);
        assertEquals(PuzzleActivity2p.class.getName(), race.getComponent().getClassName());
        assertEquals(9, race.getIntExtra("img", 0));
    }

    @Test
    public void theFirstRunHelpMovesTheHandToAndFroUntilClosed() {
        ChooseImage activity = open(1, true);
        assertEquals(View.VISIBLE, activity.rlhelp.getVisibility());
        // While the help is shown, tapping a picture starts nothing.
        assertNull(tapPicture(activity, 0));

        ImageView hand = activity.findViewById(R.id.ivhand);
        Animation forward = hand.getAnimation();
        // runToEnd finishes an animation. The hand then gets a new animation, and after that the
        // first one again, so the two alternate until the help is closed.
        Screens.runToEnd(forward);
        Animation back = hand.getAnimation();
        assertNotSame(forward, back);
        Screens.runToEnd(back);
        assertEquals(forward, hand.getAnimation());

        // okk is called as the help's close button would call it. It hides the help and stores
        // firsttime as false, so the next opening skips it.
        activity.okk(null);
        assertEquals(View.GONE, activity.rlhelp.getVisibility());
        assertFalse(Application.instance.preferences.getBoolean("firsttime", true));
    }

    @Test
    public void aGalleryPhotoOpensThePuzzleOnceReadingPhotosIsAllowed() throws Exception {
        ChooseImage activity = open(2, false);
        activity.findViewById(R.id.ivg).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Without the permission, the gallery icon asks for it with request code 101 and does not
        // start a pick.
        assertEquals(101, shadow.getLastRequestedPermission().requestCode);
        assertNotEquals(Intent.ACTION_PICK, shadow.getNextStartedActivityForResult().intent.getAction());

        // -1 is PackageManager.PERMISSION_DENIED, so the chooser shows a dialog giving its reason
        // for the request.
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        AlertDialog rationale = Screens.latestDialog();
        assertEquals(activity.getString(R.string.read_write_storage), shadowOf(rationale).getMessage().toString());

        shadowOf(Application.instance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Once the permission is granted, the same click starts ACTION_PICK on the external image
        // store.
        activity.findViewById(R.id.ivg).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // A one-byte file gives the returned URI a real path. The chooser passes that path on with
        // img 0.
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1});
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent started = shadow.getNextStartedActivity();
        assertEquals(PuzzleActivity2p.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("img", -1));
        assertEquals(photo.getPath(), started.getStringExtra("path"));
    }

    @Test
    public void theSlotsResumeASavedGameOrDeleteIt() {
        // Slot 2 holds picture 9, and slot 3 holds a photo whose path does not exist.
        Application.instance.preferences.edit().putBoolean("array2EXIST", true).putInt("array2CURRENTIMAGE", 9)
                .putBoolean("array3EXIST", true).putInt("array3CURRENTIMAGE", 0).putString("array3CURRENTPATH", "/gone.jpg").apply();
        ChooseImage activity = open(1, false);

        activity.loadButton.performClick();
        assertEquals(View.VISIBLE, activity.rlload.getVisibility());
        // Slot 1 has no save, so it has no delete icon. Slot 2 shows a thumbnail and a delete
        // icon. Slot 3's missing file makes the chooser drop that slot and clear its flag in
        // preferences.
        assertEquals(View.GONE, activity.ivdel1.getVisibility());
        assertEquals(View.VISIBLE, activity.ivdel2.getVisibility());
        assertNotNull(activity.ivload2.getDrawable());
        assertFalse(activity.slot3exist);
        assertFalse(Application.instance.preferences.getBoolean("array3EXIST", true));

        // Tapping an empty slot starts nothing.
        activity.ivload1.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.ivload2.performClick();
        Intent resume = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, resume.getIntExtra("fromload", 0));
        // The stored picture 9 comes back as img 71, the same value a one-player tap on position 8
        // sends.
        assertEquals(71, resume.getIntExtra("img", 0));

        // Delete first shows the lndel question, and delyes confirms it. The slot then loses its
        // flag and its delete icon and no longer opens a game.
        activity.ivdel2.performClick();
        assertEquals(View.VISIBLE, activity.lndel.getVisibility());
        activity.delyes(null);
        assertFalse(Application.instance.preferences.getBoolean("array2EXIST", true));
        assertEquals(View.GONE, activity.ivdel2.getVisibility());
        activity.ivload2.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The first back closes the load panel, and the second leaves the chooser.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.rlload.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
