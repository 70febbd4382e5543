/*
 * Tests watchMind, the two-player tap-timing game, and resultActivity, its result screen. The
 * start screen shows the help and a winning-score setting kept under "default_mindTimer_round".
 * One test plays a full match in real time, from the start button through the 3-2-1 counter and
 * the target countdown to "?", and then to taps and the result screen on request 100. Other tests
 * skip the countdown: newRound sets up a round at its "?", and press back-dates
 * questionStartMillis so each tap's error is known in advance. Scores, per-side texts, ties, the
 * wrap of the target sequence and the back confirmation are checked.
 */
package telrolix.ir.twoplayers.watchMind;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.Screens;
import telrolix.ir.twoplayers.resultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telrolix.ir.twoplayers.Screens.*;
import static telrolix.ir.twoplayers.watchMind.CountdownSupport.freshMillis;

@RunWith(RobolectricTestRunner.class)
public class WatchMindTest {

    private static watchMind open() {
        return Robolectric.buildActivity(watchMind.class, new Intent()).setup().get();
    }

    @Test
    public void helpAndTheRoundsSettingOnTheStartScreen() {
        watchMind game = open();
        // Without a stored choice the winning score is 3.
        assertEquals("Winning score: 3 points. Tap to start.", text(game.findViewById(R.id.tv_help)));

        Screens.tap(game, R.string.wm_help);
        String help = allText(shownDialog().getWindow().getDecorView());
        for (int id : new int[]{R.string.whelp1, R.string.whelp2, R.string.whelp3, R.string.whelp4})
            assertTrue(help, help.contains(game.getString(id)));
        Screens.press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(latestDialog().isShowing());

        Screens.tap(game, R.string.wm_settings);
        AlertDialog settings = shownDialog();
        // The stored default shows as rd3 checked. Confirming rd10 stores 10, sets winningRounds
        // and updates the help line.
        assertTrue(((RadioButton) settings.findViewById(R.id.rd3)).isChecked());
        settings.findViewById(R.id.rd10).performClick();
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(10, Application.getInstance().preferences.getInt("default_mindTimer_round", 0));
        assertEquals(10, game.winningRounds);
        assertEquals("Winning score: 10 points. Tap to start.", text(game.findViewById(R.id.tv_help)));

        // The next visit starts from the stored choice, which the dialog shows checked.
        watchMind again = open();
        // A new activity reads the stored 10, and cancelling the dialog leaves it stored.
        assertEquals(10, again.winningRounds);
        Screens.tap(again, R.string.wm_settings);
        assertTrue(((RadioButton) shownDialog().findViewById(R.id.rd10)).isChecked());
        Screens.press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(10, Application.getInstance().preferences.getInt("default_mindTimer_round", 0));
    }

    @Test
    public void aMatchRunsFromStartThroughRoundsToTheResultScreen() throws Exception {
        watchMind game = open();
        Screens.tap(game, R.string.start);
        // Start hides the start layout; half a second later the counter appears at 3.
        assertEquals(View.GONE, game.gameInitLayout.getVisibility());
        idle(500);
        assertEquals(View.VISIBLE, game.counterText.getVisibility());
        assertEquals("3", text(game.counterText));

        // 3-2-1, then the target counts down and turns to "?" for both players.
        waitFor(() -> "?".equals(text(game.timerTextA)), 12000);
        assertEquals(View.GONE, game.counterText.getVisibility());
        assertEquals("?", text(game.timerTextB));
        assertTrue(game.targetTime >= 8 && game.targetTime <= 13);

        touch(game.findViewById(R.id.ln_playera));
        assertEquals(game.getString(R.string.sabtshodsingle), text(game.timerTextA));
        // Side A stays locked after its first tap, so only one error is recorded.
        touch(game.findViewById(R.id.ln_playera)); // a second tap in the round counts for nothing
        assertEquals(1, game.playerADeltas.size());
        // The 30 ms sleep makes B's tap later, and since both are early, closer.
        Thread.sleep(30);
        // btnB1 counts as a tap for side B, like its layout.
        touch(game.findViewById(R.id.btnB1));
        // Both tapped seconds early; B, later, was closer and scores.
        assertTrue(text(game.timerTextA), text(game.timerTextA).matches("You tapped \\d\\.\\d{3} seconds early"));
        assertTrue(text(game.timerTextB), text(game.timerTextB).matches("You tapped \\d\\.\\d{3} seconds early"));
        assertEquals("0", text(game.playerAButton));
        assertEquals("1", text(game.playerBButton));
        assertEquals(View.VISIBLE, game.findViewById(R.id.iv_play2).getVisibility());

        // A is one round from winning: the next round, from the play prompt, decides the match.
        game.scoreA = game.winningRounds - 1;
        Screens.tap(game, R.string.pressplayt);
        assertEquals(View.GONE, game.findViewById(R.id.iv_play2).getVisibility());
        waitFor(() -> "?".equals(text(game.timerTextA)), 8000);
        touch(game.findViewById(R.id.ln_playerb));
        Thread.sleep(30);
        touch(game.findViewById(R.id.btnA1));
        assertEquals("3", text(game.playerAButton));
        // The result screen opens after the match ends; running the looper 1 s ahead lets that
        // start happen.
        idle(1000);
        ShadowActivity.IntentForResult opened = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(resultActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(100, opened.requestCode);
        assertEquals("watch", opened.intent.getStringExtra("from"));
        assertEquals(3, opened.intent.getIntExtra("a_score", -1));
        // a_score and b_score carry the final 3 to 1.
        assertEquals(1, opened.intent.getIntExtra("b_score", -1));

        // The result screen's play again starts a new match at once; its exit leaves the game.
        resultActivity result = Robolectric.buildActivity(resultActivity.class, opened.intent).setup().get();
        result.playagain(null);
        shadowOf(game).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(result).getResultIntent());
        // Play again resets the scores and the button texts and skips the start layout.
        assertEquals(0, game.scoreA);
        assertEquals("", text(game.playerAButton));
        assertEquals(View.GONE, game.gameInitLayout.getVisibility());
        result = Robolectric.buildActivity(resultActivity.class, opened.intent).setup().get();
        result.exit(null);
        shadowOf(game).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(result).getResultIntent());
        assertTrue(game.isFinishing());
    }

    @Test
    public void theResultScreenShowsEachSideItsScoreAndPicture() {
        Intent i = new Intent().putExtra("from", "watch").putExtra("a_score", 1).putExtra("b_score", 3);
        resultActivity result = Robolectric.buildActivity(resultActivity.class, i).setup().get();
        // Each side's text puts its own score first: A reads 1 : 3 and B reads 3 : 1.
        assertEquals("score 1 : 3", text(result.aScoreText));
        assertEquals("score 3 : 1", text(result.bScoreText));
        assertEquals("You lose", text(result.aLabel));
        assertEquals("You win", text(result.bLabel));
        assertEquals(R.drawable.lose, shadowOf(result.aIcon.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.win, shadowOf(result.bIcon.getBackground()).getCreatedFromResId());

        Screens.tap(result, R.string.playagain);
        assertEquals("playagain", shadowOf(result).getResultIntent().getData().toString());
        result = Robolectric.buildActivity(resultActivity.class, i).setup().get();
        result.onBackPressed();
        // Back on this screen answers "exit".
        assertEquals("exit", shadowOf(result).getResultIntent().getData().toString());
        assertTrue(result.isFinishing());
    }

    @Test
    public void backLeavesAtOnceBeforeTheFirstRoundAndAsksAfterIt() {
        watchMind game = open();
        game.onBackPressed();
        assertTrue(game.isFinishing());

        game = open();
        // questionsShown marks that a round has been shown, which is what makes back ask first.
        game.questionsShown = true;
        game.onBackPressed();
        assertTrue(allText(shownDialog().getWindow().getDecorView()).contains(game.getString(R.string.gameisnotfinished)));
        Screens.press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        game.onBackPressed();
        Screens.press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    /** A round at its "?": a 10 s target, both players free to tap once. */
    private static void newRound(watchMind game) {
        // Sets just enough state for taps to count without the countdown: the turn, a 10 s target
        // and both sides unlocked.
        game.currentTurn = game.activePlayer;
        game.targetTime = 10;
        game.playerALocked = false;
        game.playerBLocked = false;
    }

    /** A tap on the side the given ms before the target moment (negative: after it). */
    private static void press(View side, watchMind game, int early) {
        // Back-dated from a fresh millisecond by 10000 minus early. For example, 600 puts the
        // start 9.4 s ago, so the tap lands 600 ms early, give or take the time the touch takes.
        game.questionStartMillis = freshMillis() - 10000 + early;
        touch(side);
    }

    private static Integer last(java.util.List<Integer> deltas) {
        // Fails on an empty list; callers read it only after a tap was recorded.
        return deltas.get(deltas.size() - 1);
    }

    @Test
    public void theCloserTapScoresAndATieScoresNobody() {
        watchMind game = open();
        // A winning score of 1000 keeps these rounds from ending the match and opening the result
        // screen.
        game.winningRounds = 1000;
        View a = game.findViewById(R.id.ln_playera), b = game.findViewById(R.id.ln_playerb);
        newRound(game);
        // A is 600 ms early and B 100 ms late, so B's smaller error scores.
        press(a, game, 600);
        press(b, game, -100);
        assertEquals(0, game.scoreA);
        assertEquals(1, game.scoreB);
        assertEquals("1", text(game.playerBButton));
        newRound(game);
        press(b, game, 900);
        press(a, game, -100);
        assertEquals(1, game.scoreA);
        assertEquals("1", text(game.playerAButton));

        boolean tie = false;
        // A 400 ms early against B 400 ms late only ties when both measured errors come out equal.
        // Time passing between the taps can make them differ, so up to 50 rounds are tried, and a
        // tie must leave both scores unchanged.
        for (int i = 0; i < 50 && !tie; i++) {
            newRound(game);
            int scoreA = game.scoreA, scoreB = game.scoreB;
            press(a, game, 400);
            press(b, game, -400);
            if (last(game.playerADeltas).equals(last(game.playerBDeltas))) {
                tie = true;
                assertEquals(scoreA, game.scoreA);
                assertEquals(scoreB, game.scoreB);
            }
        }
        assertTrue("no round with equal errors came about", tie);
    }

    @Test
    public void roundsGoOnWhenTiesHaveUsedEveryTarget() {
        watchMind game = open();
        Screens.tap(game, R.string.start);
        // This call stands in for the end of the countdown and shows the first target.
        game.showNextQuestions(null); // as the countdown does at its end
        // tied rounds score nobody, so a match can use every target before anyone has won
        game.sequencePointer = game.currentSequence.length - 1;
        game.showNextQuestions(null); // as the play prompt does
        assertEquals(game.currentSequence[0], game.targetTime);
    }

    @Test
    public void eachSideReadsHowEarlyOrLateItTapped() {
        watchMind game = open();
        game.winningRounds = 1000;
        View a = game.findViewById(R.id.ln_playera), b = game.findViewById(R.id.ln_playerb);
        // Its taps go unchecked.
        newRound(game); // a first round, so that the timed ones below run warm
        press(a, game, -1500);
        press(b, game, 2500);

        newRound(game);
        press(a, game, 500);
        // A lone tap shows only the acknowledgement; both sides' readings appear once the second
        // side has tapped.
        assertEquals(game.getString(R.string.sabtshodsingle), text(game.timerTextA));
        press(b, game, -1020);
        // A's 500 ms early can shrink to 4xx. B's 1020 ms late can grow to 1.02x or more, hence
        // the ranges.
        assertTrue(text(game.timerTextA), text(game.timerTextA).matches("You tapped (4\\d\\d|500) milliseconds early"));
        assertTrue(text(game.timerTextB), text(game.timerTextB).matches("You tapped 1\\.0[2-9]\\d seconds late"));

        newRound(game);
        press(b, game, 2300);
        press(a, game, -300);
        assertTrue(text(game.timerTextB), text(game.timerTextB).matches("You tapped 2\\.[0-3]\\d\\d seconds early"));
        assertTrue(text(game.timerTextA), text(game.timerTextA).matches("You tapped 3\\d\\d milliseconds late"));

        // Exactly one second off, and exactly on time.
        String oneSecond = null, onTime = null;
        // Even rounds put A exactly 1000 ms late and odd rounds on time, while B taps 50 ms early.
        // The loop records A's text the first time its error comes out exactly 1000 or 0.
        for (int i = 0; i < 50 && (oneSecond == null || onTime == null); i++) {
            newRound(game);
            press(a, game, i % 2 == 0 ? -1000 : 0);
            press(b, game, 50);
            if (last(game.playerADeltas) == 1000) oneSecond = text(game.timerTextA);
            if (last(game.playerADeltas) == 0) onTime = text(game.timerTextA);
        }
        // An error of exactly 1000 ms is shown in seconds, and an error of 0 gets its own message.
        assertEquals("You tapped 1.000 seconds late", oneSecond);
        assertEquals("Great job, exactly on time!", onTime);
    }
}
