/*
 * Plays the true-or-false arithmetic duel through its buttons. open() optionally stores the
 * winning score before launch, start() taps Start and waits for the first statement, and answer()
 * picks a player's true or false button from whether the shown statement is correct. Both players
 * see the same statement. Only the first verdict in a round counts: a right one gives +1 and a
 * wrong one -1, and the loading indicator shows during the second before the next round. Reaching
 * the winning score starts resultActivity with request code 100, whose reply either rebuilds the
 * questions or finishes the game.
 */
package telrolix.ir.twoplayers.reverseyesno;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import model.ColorChoice;
import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.Screens;
import telrolix.ir.twoplayers.resultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telrolix.ir.twoplayers.Screens.*;

/** The true-or-false duel, opened as the two-player menu opens it and played through its buttons. */
@RunWith(RobolectricTestRunner.class)
public class ReverseYesNoGameTest {

    private reverseYesNoGame open(int winningScore) {
        // Zero skips the write, so default_reverse_round keeps whatever value it already holds.
        if (winningScore > 0)
            Application.getInstance().preferencesEditor.putInt("default_reverse_round", winningScore).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), reverseYesNoGame.class)
                .putExtra("game", "wyesnoGame");
        return Robolectric.buildActivity(reverseYesNoGame.class, intent).setup().get();
    }

    private static void start(reverseYesNoGame game) {
        Screens.tap(game, R.string.start);
        idle(500);
    }

    /** Player A's (or B's) true or false button, chosen to judge the shown statement rightly or not. */
    private static void answer(reverseYesNoGame game, boolean playerA, boolean rightly) {
        // For example, with a false statement, answering rightly means saying false, since correct
        // (false) differs from rightly (true); answering wrongly means saying true.
        boolean sayTrue = game.currentQuestion.correct == rightly;
        // btnA1 and btnB1 are the true buttons, and btnA2 and btnB2 the false ones.
        int id = playerA ? (sayTrue ? R.id.btnA1 : R.id.btnA2) : (sayTrue ? R.id.btnB1 : R.id.btnB2);
        game.findViewById(id).performClick();
    }

    @Test
    public void bothSeeTheStatementAndOnlyTheFirstVerdictScores() {
        reverseYesNoGame game = open(0);
        start(game);
        assertEquals(View.GONE, game.findViewById(R.id.gameInit).getVisibility());
        String shown = game.textA.getText().toString();
        assertEquals(shown, game.textB.getText().toString());
        assertEquals(game.currentQuestion.text, shown);

        answer(game, true, true);
        // A's repeat and B's answer both come after the round's first verdict, so only A's first
        // right answer scores.
        answer(game, true, true);
        answer(game, false, true);
        assertEquals(1, game.scoreA);
        assertEquals(0, game.scoreB);
        assertEquals("1", game.scoreAText.getText().toString());
        // The indicator stays up until the next statement appears a second later.
        assertEquals(View.VISIBLE, game.loadingIndicator.getVisibility());

        idle(1000);
        assertEquals(game.questions.get(1).text, game.textA.getText().toString());
        // A wrong verdict costs a point, taking B below zero, and the score text shows the
        // negative value.
        answer(game, false, false);
        assertEquals(-1, game.scoreB);
        assertEquals("-1", game.scoreBText.getText().toString());
    }

    @Test
    public void statementsAreSumsAndDifferencesTrueOrOffByOneToFive() {
        reverseYesNoGame game = open(0);
        Pattern sum = Pattern.compile("(\\d+) ([-+]) (\\d+) = (-?\\d+)");
        // The list holds 41 statements, each of the form "a op b = shown", where the shown result
        // may be negative for differences.
        assertEquals(41, game.questions.size());
        for (ColorChoice c : game.questions) {
            Matcher m = sum.matcher(c.text);
            assertTrue(c.text, m.matches());
            int a = Integer.parseInt(m.group(1)), b = Integer.parseInt(m.group(3));
            // off is the shown result minus the real one; for example, "7 - 3 = 6" gives off = 6 -
            // 4 = 2, so that statement must be marked false.
            int off = Integer.parseInt(m.group(4)) - (m.group(2).equals("+") ? a + b : a - b);
            assertTrue(c.text, c.correct ? off == 0 : off >= 1 && off <= 5);
        }
    }

    @Test
    public void aLongGameGoesOnPastTheLastStatement() {
        reverseYesNoGame game = open(20);
        start(game);
        // A's alternating right and wrong answers swing the score between 1 and 0, so 50 rounds
        // pass without reaching 20.
        for (int i = 0; i < 50; i++) {
            answer(game, true, i % 2 == 0);
            idle(1000);
        }
        // roundIndex stands one past the number of rounds answered.
        assertEquals(51, game.roundIndex);
        // Past the list's end the statements wrap around, so round 50 shows question 50 % 41 = 9.
        assertEquals(game.questions.get(50 % 41).text, game.textA.getText().toString());
    }

    @Test
    public void winningScoreOpensTheResultThenPlayAgainOrExit() {
        reverseYesNoGame game = open(3);
        start(game);
        for (int i = 0; i < 3; i++) {
            // B answers rightly three times and reaches the winning score of 3 while A stays at 0.
            answer(game, false, true);
            idle(1000);
        }
        ShadowActivity shadow = shadowOf(game);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(resultActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(100, started.requestCode);
        // The result screen is given "math" as the game kind, along with both scores.
        assertEquals("math", started.intent.getStringExtra("from"));
        assertEquals(0, started.intent.getIntExtra("a_score", -1));
        assertEquals(3, started.intent.getIntExtra("b_score", -1));

        List<ColorChoice> played = game.questions;
        resultActivity result = Robolectric.buildActivity(resultActivity.class, started.intent).setup().get();
        // The playagain reply, fed back through receiveResult, must build a new question list and
        // reset the scores, and the first statement shows again after 500 ms.
        result.playagain(null);
        shadow.receiveResult(started.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        assertNotSame(played, game.questions);
        assertEquals(0, game.scoreB);
        idle(500);
        assertEquals(game.questions.get(0).text, game.textB.getText().toString());

        result = Robolectric.buildActivity(resultActivity.class, started.intent).setup().get();
        // The exit reply finishes the game itself.
        result.exit(null);
        shadow.receiveResult(started.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        assertTrue(game.isFinishing());
    }

    @Test
    public void winningScoreSettingIsStoredAndApplied() {
        reverseYesNoGame game = open(0);
        // The times option leads to the setting dialog, where rd10 starts checked; choosing rd5
        // and OK sets winRounds, stores it, and rewrites the help text.
        Screens.tap(game, R.string.yesno_times);
        Screens.tap(game, R.string.yesno_setting);
        AlertDialog dialog = latestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.rd10)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.rd5)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(5, game.winRounds);
        assertEquals(5, Application.getInstance().preferences.getInt("default_reverse_round", 0));
        // The spaces around 5 keep the check from matching a digit inside another number.
        assertTrue(((TextView) game.findViewById(R.id.tv_help)).getText().toString().contains(" 5 "));
    }

    @Test
    public void helpShowsTheRulesUntilOk() {
        reverseYesNoGame game = open(0);
        Screens.tap(game, R.string.yesno_help);
        AlertDialog dialog = latestDialog();
        View content = dialog.getWindow().getDecorView();
        assertTrue(allText(content).contains(game.getString(R.string.rhelp1)));
        assertTrue(allText(content).contains(game.getString(R.string.rhelp4)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backLeavesAtOnceBeforePlayAndAsksDuringIt() {
        reverseYesNoGame game = open(0);
        // Before Start, back leaves without asking.
        game.onBackPressed();
        assertTrue(game.isFinishing());

        game = open(0);
        start(game);
        game.onBackPressed();
        AlertDialog dialog = latestDialog();
        // During play, back opens a dialog: the negative button dismisses it and play goes on,
        // while the positive button after a second back leaves.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }
}
