/*
 * Tests setnamesAndRounds, the setup screen for the AIO game. It shows one name field per player,
 * filled from the "player<n>" preferences. A round count from 1 to 10 is kept under
 * "multi_gameround". On start, empty fields get a default name, the names go into Avval's static
 * fields and AIO opens with the playerCount and gameRound extras. What was typed is kept in the
 * preferences, and AIO's static winner and wins are reset before the game opens.
 */
package telrolix.ir.twoplayers.watchMind;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import static telrolix.ir.twoplayers.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class SetNamesAndRoundsTest {

    private static final int[] FIELDS = {R.id.ed1, R.id.ed2, R.id.ed3, R.id.ed4, R.id.ed5, R.id.ed6, R.id.ed7,
            R.id.ed8, R.id.ed9, R.id.ed10};

    /** The screen as the three-or-more menu opens it for the given number of players. */
    private static setnamesAndRounds open(int players) {
        Intent i = new Intent().putExtra("playerCount", players);
        return Robolectric.buildActivity(setnamesAndRounds.class, i).setup().get();
    }

    private static EditText field(setnamesAndRounds s, int n) {
        return (EditText) s.findViewById(FIELDS[n - 1]);
    }

    @Test
    public void namesAndRoundsAreKeptAndHandedToTheGame() {
        // Stored before the screen opens, so the fields show these names.
        Application.getInstance().preferencesEditor.putString("player2", "Sara").putString("player9", "Omid").apply();
        setnamesAndRounds s = open(9);
        for (int n = 1; n <= 9; n++)
            assertEquals("field " + n, View.VISIBLE, field(s, n).getVisibility());
        // With nine players the tenth field is invisible; the other test shows that further unused
        // fields are gone.
        assertEquals(View.INVISIBLE, field(s, 10).getVisibility());
        assertEquals("Sara", field(s, 2).getText().toString());
        assertEquals("Omid", field(s, 9).getText().toString());

        // The round count starts at 3, and each button click stores the new count at once.
        assertEquals("3", text(s.roundText));
        s.increaseButton.performClick();
        s.increaseButton.performClick();
        assertEquals("5", text(s.roundText));
        assertEquals(5, Application.getInstance().preferences.getInt("multi_gameround", 0));

        for (int n = 1; n <= 9; n++)
            field(s, n).setText(n == 4 ? "" : "Name" + n);
        Screens.tap(s, R.string.start);
        // An empty field gets its default name; the game opens half a second later.
        assertEquals("Player 4", field(s, 4).getText().toString());
        assertNull(shadowOf(s).getNextStartedActivity());
        idle(500);
        Intent started = shadowOf(s).getNextStartedActivity();
        assertEquals(AIO.class.getName(), started.getComponent().getClassName());
        assertEquals(9, started.getIntExtra("playerCount", 0));
        assertEquals(5, started.getIntExtra("gameRound", 0));
        assertTrue(s.isFinishing());
        assertEquals("Name1", Avval.storedText1);
        assertEquals("Player 4", Avval.storedText4);
        assertEquals("Name7", Avval.storedText7);
        assertEquals("Name9", Avval.storedText9);
        assertEquals("Name8", Application.getInstance().preferences.getString("player8", null));
        // The preferences keep what was typed, an empty string, while Avval gets the default name.
        assertEquals("", Application.getInstance().preferences.getString("player4", null));

        // The next visit finds the names typed; a full set starts the game at once.
        s = open(9);
        // The second visit shows the stored names and the stored 5 rounds.
        assertEquals("Name7", field(s, 7).getText().toString());
        assertEquals("5", text(s.roundText));
        field(s, 4).setText("Ali");
        // Non-zero winner and wins are set here so the start can be seen resetting them.
        AIO.mainWinner = 2;
        AIO.p3sWins = 1;
        Screens.tap(s, R.string.start);
        assertEquals(0, AIO.mainWinner);
        assertEquals(0, AIO.p3sWins);
        // With no field empty the game opens without the delay.
        assertEquals(AIO.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ali", Avval.storedText4);
    }

    @Test
    public void roundsStayBetweenOneAndTenAndClearEmptiesTheShownNames() {
        setnamesAndRounds s = open(3);
        assertEquals(View.INVISIBLE, field(s, 4).getVisibility());
        assertEquals(View.GONE, field(s, 5).getVisibility());
        // Twelve clicks each way show the count held at 10 and then at 1, and the last value is
        // stored.
        for (int i = 0; i < 12; i++)
            s.increaseButton.performClick();
        assertEquals("10", text(s.roundText));
        for (int i = 0; i < 12; i++)
            s.decreaseButton.performClick();
        assertEquals("1", text(s.roundText));
        assertEquals(1, Application.getInstance().preferences.getInt("multi_gameround", 0));

        field(s, 1).setText("A");
        field(s, 3).setText("C");
        field(s, 4).setText("hidden");
        Screens.tap(s, R.string.wm_clearnames);
        assertEquals("", field(s, 1).getText().toString());
        assertEquals("", field(s, 3).getText().toString());
        // Clear empties only the fields shown for three players; the invisible fourth keeps its
        // text.
        assertEquals("hidden", field(s, 4).getText().toString());
    }
}
