/*
 * Robolectric tests for the colour game's result screen. playToResult uses the static helpers of
 * ColorGameAIOTest to play a real three-player game. It then takes the intent the game starts and
 * builds the result activity from it, so the screen gets the same extras it gets in the app.
 * answer checks that the screen has finished with RESULT_OK and returns the data URI string, which
 * is how the screen tells its caller what the player chose.
 */
package telrolix.ir.twoplayers.color_game;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telrolix.ir.twoplayers.color_game.ColorGameAIOTest.*;
import static telrolix.ir.twoplayers.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class ResultColorAIOTest {

    /** Plays a three-player game to B's win at 2, A on 1 and C on -1, and opens its result screen. */
    private static resultActivitycolorAIO playToResult() throws InterruptedException {
        // The game is opened with a target of 2 and the players A, B and C, so B's second point
        // ends it.
        colorgameAIO aio = open(2, "A", "B", "C");
        start(aio);
        // The ticks and panel touches follow each other in a fixed order. Changing which panel is
        // touched after which tick changes the scores, and the ranking text in the test below
        // would no longer match.
        tick(aio, false);
        touch(panel(aio, 3));
        tick(aio, true);
        touch(panel(aio, 1));
        tick(aio, true);
        touch(panel(aio, 2));
        tick(aio, true);
        touch(panel(aio, 2));
        // The game starts the result screen when the winning touch lands, so this intent holds the
        // names and scores the screen shows.
        Intent intent = shadowOf(aio).getNextStartedActivity();
        return Robolectric.buildActivity(resultActivitycolorAIO.class, intent).setup().get();
    }

    private static String answer(Activity result) {
        assertTrue(result.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        return shadowOf(result).getResultIntent().getData().toString();
    }

    @Test
    public void showsTheWinnerAndTheRankingAndPlaysAgain() throws InterruptedException {
        resultActivitycolorAIO result = playToResult();
        String score = result.getString(R.string.score);
        assertNotNull(find(result.winnerView, "B " + result.getString(R.string.wins)));
        result.detailView.performClick();
        // The details dialog lists the players from the highest score down, as "rank- name", a
        // newline, the score in brackets and two newlines after each entry. With B on 2, A on 1
        // and C on -1 the order is B, A, C.
        assertNotNull(find(latestDialog().getWindow().getDecorView(),
                "1- B\n(" + score + " 2)\n\n2- A\n(" + score + " 1)\n\n3- C\n(" + score + " -1)\n\n"));
        Screens.tap(result, R.string.playagain);
        assertEquals("playagain", answer(result));
    }

    @Test
    public void exitAndBack() throws InterruptedException {
        resultActivitycolorAIO result = playToResult();
        Screens.tap(result, R.string.exit);
        assertEquals("exit", answer(result));

        // This result screen is built without an intent from a game, so the test shows that back
        // answers "playagain" whatever state the screen opened with.
        result = Robolectric.buildActivity(resultActivitycolorAIO.class).setup().get();
        result.onBackPressed();
        assertEquals("playagain", answer(result));
    }
}
