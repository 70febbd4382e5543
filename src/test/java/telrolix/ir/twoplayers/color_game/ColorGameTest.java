/*
 * Plays the two-player colour word game colorGame. The winning score is stored under
 * "default_color_round" before the activity opens. Words are set by writing colorState and then
 * running PlayerTextUpdater by hand, after the word timer is cancelled, so only the test changes
 * the word. The tests cover the help and settings dialogs, the 3-2-1 countdown, scoring, the
 * extras sent to resultActivity, play again and exit, and the back dialog.
 */
package telrolix.ir.twoplayers.color_game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.colorgame.handlers.PlayerTextUpdater;
import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.Screens;
import telrolix.ir.twoplayers.resultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telrolix.ir.twoplayers.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class ColorGameTest {

    /** Opens the game as twoPlayerActivity does, with this winning score stored. */
    private static colorGame open(int winningScore) {
        // The score is applied before the activity is built, because the help text shows it from
        // the moment the screen is set up.
        Application.getInstance().preferencesEditor.putInt("default_color_round", winningScore).apply();
        Intent intent = new Intent(Application.getInstance(), colorGame.class).putExtra("game", "colorGame");
        return Robolectric.buildActivity(colorGame.class, intent).setup().get();
    }

    /** Taps the start panel and waits through the 3-2-1 countdown until the words show. */
    private static void startAndWaitForWords(colorGame game) throws InterruptedException {
        game.findViewById(R.id.gameInit).performClick();
        // Tapping gameInit hides it, and 500 ms later the counter reads "3".
        assertEquals(View.GONE, game.findViewById(R.id.gameInit).getVisibility());
        idle(500);
        assertEquals("3", game.counterText.getText().toString());
        waitFor(() -> game.gameRunning && game.color1Text.getVisibility() == View.VISIBLE, 10000);
    }

    /** Shows a word in an ink by the game's own updater, as RandomPickTask does. */
    private static void word(colorGame game, int word, int ink) {
        game.colorState.text = game.colorNames.get(word);
        // correct holds only when the word's index equals the ink's index, so word(game, 1, 2) is
        // a wrong word and word(game, 0, 0) a right one.
        game.colorState.correct = word == ink;
        // The updater is given the ink index and shows colorState.text in that colour.
        new PlayerTextUpdater(game, ink).run();
    }

    private static String score(TextView button) {
        return button.getText().toString();
    }

    @Test
    public void helpShowsTheRulesAndOkClosesIt() {
        colorGame game = open(10);
        // The help line is built as winingscoreis, a space, the score, a space, then tapto.
        assertEquals(game.getString(R.string.winingscoreis) + " 10 " + game.getString(R.string.tapto),
                ((TextView) game.findViewById(R.id.tv_help)).getText().toString());
        Screens.tap(game, R.string.color_help);
        Dialog help = latestDialog();
        assertTrue(help.isShowing());
        // The help dialog's message is chelp1, chelp2 and chelp3 joined by newlines.
        assertNotNull(find(help.getWindow().getDecorView(), game.getString(R.string.chelp1) + "\n"
                + game.getString(R.string.chelp2) + "\n" + game.getString(R.string.chelp3)));
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(help.isShowing());
    }

    @Test
    public void settingStoresTheCheckedWinningScore() {
        colorGame game = open(10);
        Screens.tap(game, R.string.colorsettings);
        Dialog dialog = latestDialog();
        // rd10 starts checked because 10 is the stored score.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rd10)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.rd5)).setChecked(true);
        assertFalse(((RadioButton) dialog.findViewById(R.id.rd10)).isChecked());
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        // OK stores 5, updates winningScore and rewrites the help line with 5.
        assertEquals(5, Application.getInstance().preferences.getInt("default_color_round", 0));
        assertEquals(5, game.winningScore);
        assertEquals(game.getString(R.string.winingscoreis) + " 5 " + game.getString(R.string.tapto),
                ((TextView) game.findViewById(R.id.tv_help)).getText().toString());

        // Cancel keeps the stored score.
        Screens.tap(game, R.string.colorsettings);
        ((RadioButton) latestDialog().findViewById(R.id.rd20)).setChecked(true);
        press(AlertDialog.BUTTON_NEGATIVE);
        // Cancel leaves the stored 5 even though rd20 was checked.
        assertEquals(5, Application.getInstance().preferences.getInt("default_color_round", 0));
    }

    @Test
    public void playShowsWordsScoresTapsAndOpensTheResult() throws InterruptedException {
        colorGame game = open(3);
        game.findViewById(R.id.gameInit).performClick();
        idle(500);
        touch(game.findViewById(R.id.lnplayera));
        // A tap during the countdown leaves A's score button empty.
        assertEquals("", score(game.playerAButton));      // no score during the countdown
        waitFor(() -> game.gameRunning && game.color1Text.getVisibility() == View.VISIBLE, 10000);
        waitFor(() -> game.color1Text.getText().length() > 0, 5000);
        // The words are shown first and the timer is cancelled after, so the checks below read a
        // word the game itself picked.
        game.wordTimer.cancel();
        idle(10);
        // The shown word, its ink and the game's "word matches ink" flag agree.
        String shown = game.color1Text.getText().toString();
        assertEquals(shown, game.color2Text.getText().toString());
        assertTrue(game.colorNames.contains(shown));
        // The ink index is found by matching each parsed colour code against the text colour; if
        // two codes were equal, the later index would be kept.
        int ink = -1;
        for (int i = 0; i < game.colorCodes.size(); i++)
            if (android.graphics.Color.parseColor(game.colorCodes.get(i)) == game.color1Text.getCurrentTextColor())
                ink = i;
        assertEquals(game.colorNames.indexOf(shown) == ink, game.colorState.correct);

        // A wrong tap costs a point, once per word; the other player may still tap.
        word(game, 1, 2);
        touch(game.findViewById(R.id.lnplayera));
        touch(game.playerAButton);
        // A's panel tap and button tap on the same wrong word cost one point in all, so the button
        // counts as a tap too.
        assertEquals("-1", score(game.playerAButton));
        // The first correct tap scores and locks the word.
        word(game, 0, 0);
        touch(game.findViewById(R.id.lnplayerb));
        touch(game.findViewById(R.id.lnplayera));
        // B's correct tap scores 1 and locks the word, so A's tap after it changes nothing.
        assertEquals("1", score(game.playerBButton));
        assertEquals("-1", score(game.playerAButton));
        word(game, 3, 3);
        touch(game.playerBButton);
        // B's button scores 2 on word 3; the result screen has not opened yet, below the target of
        // 3.
        word(game, 4, 4);
        assertEquals(null, shadowOf(game).getNextStartedActivity());
        touch(game.findViewById(R.id.lnplayerb));

        // B's tap on word 4 reaches 3 and opens resultActivity with request code 100.
        ShadowActivity.IntentForResult result = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(resultActivity.class.getName(), result.intent.getComponent().getClassName());
        assertEquals(100, result.requestCode);
        assertEquals("color", result.intent.getStringExtra("from"));
        // The result intent carries from "color", a_score -1 and b_score 3.
        assertEquals(-1, result.intent.getIntExtra("a_score", 0));
        assertEquals(3, result.intent.getIntExtra("b_score", 0));
    }

    @Test
    public void playAgainStartsANewMatchAndExitLeaves() throws InterruptedException {
        colorGame game = open(1);
        startAndWaitForWords(game);
        word(game, 2, 2);
        touch(game.findViewById(R.id.lnplayera));
        assertEquals(resultActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // The word timer would go on behind the result screen.
        Thread.sleep(1200);
        idle(10);

        shadowOf(game).receiveResult(new Intent(game, resultActivity.class), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("playagain")));
        // playagain sets scoreA to 0, empties A's button and hides the words again.
        assertEquals(0, game.scoreA);
        assertEquals("", score(game.playerAButton));
        assertEquals(View.GONE, game.color1Text.getVisibility());
        // A tap during the new countdown scores nothing.
        touch(game.findViewById(R.id.lnplayera));
        assertEquals(0, game.scoreA);
        idle(500);
        // The new match begins with its own countdown from "3", and the game stays open.
        assertEquals("3", game.counterText.getText().toString());
        assertFalse(game.isFinishing());

        shadowOf(game).receiveResult(new Intent(game, resultActivity.class), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("exit")));
        // An exit answer finishes the game.
        assertTrue(game.isFinishing());
    }

    @Test
    public void backMidGameAsksFirstAndBackBeforeAGameLeaves() throws InterruptedException {
        colorGame fresh = open(10);
        fresh.onBackPressed();
        // Before any game, back leaves at once.
        assertTrue(fresh.isFinishing());

        colorGame game = open(10);
        startAndWaitForWords(game);
        game.onBackPressed();
        Dialog ask = latestDialog();
        // During a game, back shows the gameisnotfinished dialog. Its negative button keeps the
        // game, and its positive button leaves.
        assertNotNull(find(ask.getWindow().getDecorView(), game.getString(R.string.gameisnotfinished)));
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ask.isShowing());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }
}
