/*
 * Plays the canoe race in canoe_raceer_Activity through its lane buttons with four and six
 * players. The activity keeps its race phase, team scores and gameView in statics, so score is
 * cleared before each test and the game thread is ended afterwards by destroying the surface.
 * score is 1 while racing and 2 once a boat has won. Leaving or restarting the race sets it back
 * to 0. Each test waits out the countdown, starts the game thread by creating the surface where
 * needed, taps lanes with touch, and then checks boat positions, tap counts and the result screen.
 */
package telrolix.ir.twoplayers.canoe_racer_game.car_racer_game;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.canoe.CanoeGameView;
import telrolix.ir.twoplayers.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telrolix.ir.twoplayers.Screens.*;
import static telrolix.ir.twoplayers.car_racer_game.RaceTestSupport.assertResultScreenOpens;

@RunWith(RobolectricTestRunner.class)
public class CanoeRaceTest {
    private ActivityController<canoe_raceer_Activity> controller;
    private canoe_raceer_Activity activity;
    /**
     * Records whether this test created the surface, so stop destroys only a surface that exists.
     */
    private boolean surfaceUp;

    @Before
    public void clearStatics() {
        // A score left over from an earlier test would let the countdown wait pass at once or end
        // the tap loops straight away.
        canoe_raceer_Activity.score = 0;
    }

    @After
    public void stop() {
        // The surface is destroyed before the activity, so its game thread ends first.
        if (surfaceUp) surface(canoe_raceer_Activity.gameView, false);
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Opens the race as threePlayerActivity's canoe4/canoe6 do: an intent with "playerCount". */
    private void start(int players) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), canoe_raceer_Activity.class);
        i.putExtra("playerCount", players);
        controller = Robolectric.buildActivity(canoe_raceer_Activity.class, i).setup();
        activity = controller.get();
    }

    private void countdown() throws InterruptedException {
        // The looper's clock moves on first; waitFor then runs the timer's posts in real time
        // until the race is on and the counter reads 0.
        idle(500);
        waitFor(() -> canoe_raceer_Activity.score == 1 && activity.countdown == 0, 10000);
        Thread.sleep(50); // the timer's last tick posts its "start" once more
        // This short idle runs that repeated post.
        idle(20);
    }

    private void gameThread() {
        surface(canoe_raceer_Activity.gameView, true);
        surfaceUp = true;
    }

    private View button(int id) {
        return activity.findViewById(id);
    }

    private int imageOf(int id) {
        // An image is identified by the resource it was created from.
        return shadowOf(((ImageButton) button(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fourPlayersBlueTeamPaddlesToTheTop() throws Exception {
        start(4);
        CanoeGameView game = canoe_raceer_Activity.gameView;
        // Four players use two lanes per team, so ln2 and ln5 are hidden. Each team's remaining
        // lanes show the b2 or g2 image.
        assertEquals(View.INVISIBLE, button(R.id.ln2).getVisibility());
        assertEquals(View.INVISIBLE, button(R.id.ln5).getVisibility());
        assertEquals(R.drawable.b2, imageOf(R.id.ln3));
        assertEquals(R.drawable.g2, imageOf(R.id.ln6));
        assertEquals(165, game.player1.x);
        assertEquals(555, game.player2.x);

        touch(button(R.id.ln1)); // before the start: ignored
        // 850 is the starting height; the race runs upward toward smaller y.
        assertEquals(850, game.player1.y);
        countdown();
        gameThread();
        waitFor(() -> game.player1.y < 850 && game.player2.y < 850, 10000); // the drift

        touch(button(R.id.ln2)); // hidden with four players: does nothing
        assertEquals(0, game.player1.moves);
        touch(button(R.id.ln1));
        // p1_p is the number of frames a tap lasts: 2 with four players, 1 with six.
        assertEquals("two frames a tap with four players", 2, game.p1_p);
        touch(button(R.id.ln4));
        // taps counts blue taps and already includes the ln1 tap above. The loop then alternates
        // ln3 on odd counts and ln1 on even ones, so blueScore ends equal to taps while red keeps
        // its single ln4 tap.
        int taps = 1;
        // The game thread is running here, so the loop stops when that thread finds the win and
        // score leaves 1.
        while (canoe_raceer_Activity.score == 1) {
            touch(button(taps % 2 == 0 ? R.id.ln1 : R.id.ln3));
            taps++;
        }
        assertEquals(1, game.winner);
        assertEquals(taps, canoe_raceer_Activity.blueScore);
        assertEquals(1, canoe_raceer_Activity.redScore);
        assertResultScreenOpens(activity, resultActivitycanoe.class);
    }

    @Test
    public void sixPlayersTheGameThreadSeesTheRedBoatWin() throws Exception {
        start(6);
        CanoeGameView game = canoe_raceer_Activity.gameView;
        for (int id : new int[]{R.id.ln1, R.id.ln2, R.id.ln3, R.id.ln4, R.id.ln5, R.id.ln6}) {
            assertEquals(View.VISIBLE, button(id).getVisibility());
        }
        countdown();
        touch(button(R.id.ln2));
        assertEquals("one frame a tap with six players", 1, game.p1_p);
        int[] red = {R.id.ln4, R.id.ln5, R.id.ln6};
        // Red lanes are tapped in turn before any game thread runs. At 5 per tap from 850, as the
        // restart test shows, the boat reaches 10 after 168 taps.
        for (int n = 0; game.player2.y > 12; n++) touch(button(red[n % 3]));
        int taps = game.player2.moves;
        canoe_raceer_Activity.redScore = -1; // not yet copied
        gameThread();
        // the scores are copied on the main thread in the step that posts the result screen
        waitFor(() -> canoe_raceer_Activity.score == 2 && canoe_raceer_Activity.redScore == taps, 10000);
        assertEquals(2, game.winner);
        assertResultScreenOpens(activity, resultActivitycanoe.class);
        // Blue had only the single ln2 tap.
        assertEquals(1, canoe_raceer_Activity.blueScore);
    }

    @Test
    public void backLeavesAtOnceBeforeAnyTapAndAsksAfterOne() throws Exception {
        start(4);
        // With no tap made yet, back leaves at once, without a dialog.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The first activity is torn down before the second is built, because the second
        // overwrites the static gameView.
        controller.pause().stop().destroy();

        start(4);
        countdown();
        touch(button(R.id.ln4));
        activity.onBackPressed();
        press(shownDialog(), activity.getString(R.string.no));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        press(shownDialog(), activity.getString(R.string.yes));
        assertTrue(activity.isFinishing());
        // Leaving after confirming sets the race phase back to 0.
        assertEquals(0, canoe_raceer_Activity.score);
    }

    @Test
    public void restartAsksFirstAndYesStartsANewRace() throws Exception {
        start(6);
        CanoeGameView game = canoe_raceer_Activity.gameView;
        countdown();
        touch(button(R.id.ln6));
        tap(activity, activity.getString(R.string.race_restart));
        press(shownDialog(), activity.getString(R.string.no));
        touch(button(R.id.ln6));
        // The answer no keeps the race going, so the taps before and after the dialog both count.
        assertEquals("no keeps the race going", 2, game.player2.moves);

        tap(activity, activity.getString(R.string.race_restart));
        press(shownDialog(), activity.getString(R.string.yes));
        // Yes resets the boat and its tap count and starts a new countdown.
        assertEquals(850, game.player2.y);
        assertEquals(0, game.player2.moves);
        countdown();
        touch(button(R.id.ln6));
        // After a restart, one tap with six players moves the boat from 850 to 845.
        assertEquals(845, game.player2.y);
    }

    @Test
    public void playAgainStartsAFreshRaceWithFreshTapCountsAndExitLeaves() throws Exception {
        start(6);
        CanoeGameView game = canoe_raceer_Activity.gameView;
        countdown();
        while (canoe_raceer_Activity.score == 1) touch(button(R.id.ln5));
        assertResultScreenOpens(activity, resultActivitycanoe.class);

        // The result screen is built separately, and its answer is handed back to the race by
        // receiveResult.
        Activity result = Robolectric.buildActivity(resultActivitycanoe.class).setup().get();
        tap(result, result.getString(R.string.race_playagain));
        shadowOf(activity).receiveResult(new Intent(activity, resultActivitycanoe.class),
                shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        // Play again puts the boat back at the start, clears the winner and shows the counter
        // again after half a second.
        assertEquals(850, game.player2.y);
        assertEquals(0, game.winner);
        idle(500);
        TextView counter = activity.findViewById(R.id.tvCounter);
        assertEquals(View.VISIBLE, counter.getVisibility());
        touch(button(R.id.ln5));
        touch(button(R.id.ln6));
        assertEquals("a first tap keeps the countdown shown", View.VISIBLE, counter.getVisibility());
        countdown();
        touch(button(R.id.ln5));
        // The first tap after the new countdown moves the boat from 850 to 845, so taps made
        // during the countdown did not count.
        assertEquals(845, game.player2.y);

        while (canoe_raceer_Activity.score == 1) touch(button(R.id.ln1));
        assertResultScreenOpens(activity, resultActivitycanoe.class);
        result = Robolectric.buildActivity(resultActivitycanoe.class).setup().get();
        // Exit finishes the race activity once its answer is delivered.
        tap(result, result.getString(R.string.race_exit));
        shadowOf(activity).receiveResult(new Intent(activity, resultActivitycanoe.class),
                shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        assertTrue(activity.isFinishing());
    }
}
