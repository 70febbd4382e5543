/*
 * Robolectric tests for the colour game's setup screen. Each test writes preferences first and
 * only then calls open, because the screen reads the stored target and names while it is being
 * created. The tests then drive the screen by clicks and check three things: the started game
 * intent, the static Avval text fields and the preferences written back. field finds the name
 * boxes by the resource names "ed1".."ed10", and round reads the target shown in tv_round.
 */
package telrolix.ir.twoplayers.color_game;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telrolix.ir.twoplayers.Screens.idle;

@RunWith(RobolectricTestRunner.class)
public class ColorSetupTest {

    /** Opens the setup screen as threePlayerActivity's c3..c10 do. */
    private static color_setnamesAndRounds open(int players) {
        // The intent carries "playerCount" the way the player menu passes it, and setup() takes
        // the activity through create, start and resume, so its views exist and hold their stored
        // values before any click.
        Intent intent = new Intent(Application.getInstance(), color_setnamesAndRounds.class).putExtra("playerCount", players);
        return Robolectric.buildActivity(color_setnamesAndRounds.class, intent).setup().get();
    }

    private static EditText field(color_setnamesAndRounds setup, int n) {
        // The id is looked up by name at run time. If the layout has no "edN" id, the lookup gives
        // 0, findViewById returns null and the caller fails with a NullPointerException instead of
        // an assertion message.
        return setup.findViewById(setup.getResources().getIdentifier("ed" + n, "id", setup.getPackageName()));
    }

    private static String round(color_setnamesAndRounds setup) {
        return ((TextView) setup.findViewById(R.id.tv_round)).getText().toString();
    }

    @Test
    public void namesAndTargetStartTheGameForSevenPlayers() {
        // A stored target of 10 means the two increase clicks below should show 12, so each click
        // is checked to add exactly one.
        Application.getInstance().preferencesEditor.putInt("multi_colorgameround", 10).apply();
        color_setnamesAndRounds setup = open(7);
        // With seven players, box 7 shows, box 8 is INVISIBLE and so keeps its space in the
        // layout, and box 9 is GONE and takes no space.
        assertEquals(View.VISIBLE, field(setup, 7).getVisibility());
        assertEquals(View.INVISIBLE, field(setup, 8).getVisibility());
        assertEquals(View.GONE, field(setup, 9).getVisibility());
        for (int n = 1; n <= 7; n++)
            field(setup, n).setText("Name" + n);
        setup.findViewById(R.id.tv_increase).performClick();
        setup.findViewById(R.id.tv_increase).performClick();
        assertEquals("12", round(setup));
        setup.findViewById(R.id.txt_start).performClick();

        // getNextStartedActivity removes the intent it returns, so a later call in the same test
        // sees only activities started after this point.
        Intent game = shadowOf(setup).getNextStartedActivity();
        assertEquals(colorgameAIO.class.getName(), game.getComponent().getClassName());
        assertEquals(7, game.getIntExtra("playerCount", 0));
        assertEquals(12, game.getIntExtra("gameRound", 0));
        // One click on start finishes the setup screen, copies the names into Avval's static
        // fields and saves both the names and the new target of 12.
        assertTrue(setup.isFinishing());
        assertEquals("Name1", Avval.storedText1);
        assertEquals("Name7", Avval.storedText7);
        assertEquals("Name7", Application.getInstance().preferences.getString("player7", null));
        assertEquals(12, Application.getInstance().preferences.getInt("multi_colorgameround", 0));
    }

    @Test
    public void emptyNamesGetDefaultLabelsAndTheStartWaits() {
        // Only player10 has a stored name, so the other nine boxes open empty and show how blank
        // names are handled.
        Application.getInstance().preferencesEditor.putString("player10", "Old").apply();
        color_setnamesAndRounds setup = open(10);
        assertEquals("Old", field(setup, 10).getText().toString());
        setup.findViewById(R.id.txt_start).performClick();
        // Nothing starts on the click itself, because the game intent is expected only after the
        // looper has been advanced.
        assertNull(shadowOf(setup).getNextStartedActivity());
        assertEquals(setup.getString(R.string.player9), Avval.storedText9);
        assertEquals("Old", Avval.storedText10);
        assertEquals("", Application.getInstance().preferences.getString("player9", null));
        // Advancing the main looper by 500 ms runs the delayed start that the click posted, and
        // only then are the game intent and the finishing state expected.
        idle(500);
        Intent game = shadowOf(setup).getNextStartedActivity();
        assertEquals(10, game.getIntExtra("playerCount", 0));
        assertTrue(setup.isFinishing());
    }

    @Test
    public void targetStaysWithinOneToTwenty() {
        // Opening at the upper bound 20 checks that an increase there has no effect and that a
        // decrease from 20 gives 19.
        Application.getInstance().preferencesEditor.putInt("multi_colorgameround", 20).apply();
        color_setnamesAndRounds setup = open(3);
        setup.findViewById(R.id.tv_increase).performClick();
        assertEquals("20", round(setup));
        setup.findViewById(R.id.tv_decrease).performClick();
        assertEquals("19", round(setup));
        // The new target is already saved after one decrease, before any start, so every change is
        // written at once.
        assertEquals(19, Application.getInstance().preferences.getInt("multi_colorgameround", 0));

        // At the lower bound 1 a decrease is ignored, both on screen and in the activity's
        // gameRound field.
        Application.getInstance().preferencesEditor.putInt("multi_colorgameround", 1).apply();
        setup = open(3);
        setup.findViewById(R.id.tv_decrease).performClick();
        assertEquals("1", round(setup));
        assertEquals(1, setup.gameRound);
    }

    @Test
    public void clearAndLoadNames() {
        // player4 is stored even though the screen opens for three players, so the test can show
        // that a box beyond the player count is not filled.
        Application.getInstance().preferencesEditor.putString("player1", "Ann").putString("player4", "Dan").apply();
        color_setnamesAndRounds setup = open(3);
        assertEquals("Ann", field(setup, 1).getText().toString());
        assertEquals("", field(setup, 4).getText().toString());     // player 4's field is only a spacer
        // Screens.tap clicks the view that shows that string. Clear empties the boxes, and load
        // reads the stored names back into them.
        Screens.tap(setup, R.string.color_clearnames);
        assertEquals("", field(setup, 1).getText().toString());
        Screens.tap(setup, R.string.color_loadnames);
        assertEquals("Ann", field(setup, 1).getText().toString());
    }
}
