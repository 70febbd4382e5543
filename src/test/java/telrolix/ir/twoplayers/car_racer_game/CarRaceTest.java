/*
 * Runs the car race activity from the same intent the menus send and checks the countdown, which
 * tap buttons show for two, three or four players, how taps move the cars, the game thread's drift
 * and finish check, the back and restart dialogs, and the trip through the result screen. The race
 * keeps its state in static fields (score, the colour scores, gameView). clearStatics resets score
 * before each test, and stop removes the surface and destroys the activity after it. The waits
 * read score as 0 before the start, 1 during the race and 2 once a car has won.
 */
package telrolix.ir.twoplayers.car_racer_game;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import renmeria.GameView;
import telrolix.ir.twoplayers.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telrolix.ir.twoplayers.Screens.*;
import static telrolix.ir.twoplayers.car_racer_game.RaceTestSupport.assertResultScreenOpens;

@RunWith(RobolectricTestRunner.class)
public class CarRaceTest {
    /**
     * Kept so stop() can take the activity through pause, stop and destroy after each test.
     */
    private ActivityController<car_raceer_Activity> controller;
    private car_raceer_Activity activity;
    /**
     * Set only by gameThread(), so stop() removes a surface only when one was created.
     */
    private boolean surfaceUp;

    @Before
    public void clearStatics() {
        // score is static and outlives a test; a 2 left over from an earlier win would satisfy the
        // waits below before this race had even started.
        car_raceer_Activity.score = 0;
    }

    @After
    public void stop() {
        // The surface is removed before the activity is destroyed, so the game thread stops while
        // its view is still there.
        if (surfaceUp) surface(car_raceer_Activity.gameView, false);
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Opens the race as the menus do: an intent with the "playerCount" extra. */
    private void start(int players) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), car_raceer_Activity.class);
        i.putExtra("playerCount", players);
        controller = Robolectric.buildActivity(car_raceer_Activity.class, i).setup();
        activity = controller.get();
    }

    private void countdown() throws InterruptedException {
        // The countdown is over only when score has reached 1 and the countdown field has reached
        // 0; the limit passed here is 10000.
        waitFor(() -> car_raceer_Activity.score == 1 && activity.countdown == 0, 10000);
        Thread.sleep(50); // the timer's last tick posts its "start" once more
        // Runs what was posted, so the screen is settled before the test's first tap.
        idle(20);
    }

    private void gameThread() {
        // Gives the GameView its surface, which lets the game thread run; without this, neither
        // the drift nor the thread's finish check happens.
        surface(car_raceer_Activity.gameView, true);
        surfaceUp = true;
    }

    private View button(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void twoPlayersCountDownDriftAndTheFirstToTheTopWins() throws Exception {
        start(2);
        GameView game = car_raceer_Activity.gameView;
        // With two players only ln1 and ln2 are shown; ln3 and ln4 stay INVISIBLE.
        assertEquals(View.INVISIBLE, button(R.id.ln3).getVisibility());
        assertEquals(View.INVISIBLE, button(R.id.ln4).getVisibility());
        // Two cars start at x 265 and 455. Three or four cars use the wider layout, with car1 at
        // 75 and car4 at 645.
        assertEquals(265, game.car1.posX);
        assertEquals(455, game.car2.posX);

        touch(button(R.id.ln1)); // before the start: ignored
        // Every car starts at y 850, and a tap before the countdown leaves it there.
        assertEquals(850, game.car1.posY);

        idle(500);
        TextView counter = activity.findViewById(R.id.tvCounter);
        assertEquals(View.VISIBLE, counter.getVisibility());
        countdown();
        assertEquals(activity.getString(R.string.start), counter.getText().toString());

        gameThread();
        // No one taps here, so only the game thread can move both cars above 850.
        waitFor(() -> game.car1.posY < 850 && game.car2.posY < 850, 10000); // the drift

        int taps = 0;
        // Taps ln2 until score turns 2, counting the taps so the pink score can be checked against
        // them.
        while (car_raceer_Activity.score == 1) {
            touch(button(R.id.ln2));
            taps++;
        }
        assertEquals(2, car_raceer_Activity.score);
        // Only ln2 was tapped, so car2 leads, pinkScore equals the tap count and yellowScore stays
        // 0.
        assertEquals(2, game.leadCar);
        assertEquals(taps, car_raceer_Activity.pinkScore);
        assertEquals(0, car_raceer_Activity.yellowScore);
        assertResultScreenOpens(activity, resultActivitycar.class);
    }

    @Test
    public void fourPlayersTheGameThreadSeesTheWinnerCrossTheLine() throws Exception {
        start(4);
        GameView game = car_raceer_Activity.gameView;
        for (int id : new int[]{R.id.ln1, R.id.ln2, R.id.ln3, R.id.ln4}) {
            assertEquals(View.VISIBLE, button(id).getVisibility());
        }
        assertEquals(75, game.car1.posX);
        assertEquals(645, game.car4.posX);
        idle(500);
        countdown();
        touch(button(R.id.ln3));
        while (game.car4.posY > 50) touch(button(R.id.ln4));
        int taps = game.car4.moves;
        // No tap count can be negative, so the wait below cannot pass until the race copies car4's
        // real count into blueScore.
        car_raceer_Activity.blueScore = -1; // not yet copied
        gameThread();
        // the scores are copied on the main thread in the step that posts the result screen
        waitFor(() -> car_raceer_Activity.score == 2 && car_raceer_Activity.blueScore == taps, 10000);
        assertEquals(4, game.leadCar);
        assertResultScreenOpens(activity, resultActivitycar.class);
        // The single ln3 tap before the race ended gives green a score of 1.
        assertEquals(1, car_raceer_Activity.greenScore);
    }

    @Test
    public void threePlayersHideOnlyTheFourthButton() {
        start(3);
        assertEquals(View.VISIBLE, button(R.id.ln3).getVisibility());
        assertEquals(View.INVISIBLE, button(R.id.ln4).getVisibility());
        // Three players already use the four-player positions, with car1 at x 75.
        assertEquals(75, car_raceer_Activity.gameView.car1.posX);
    }

    @Test
    public void backLeavesAtOnceBeforeAnyTapAndAsksAfterOne() throws Exception {
        start(2);
        // No tap has been made yet, so back finishes at once without asking.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The first race is destroyed before the second starts, since both would share the static
        // gameView.
        controller.pause().stop().destroy();

        start(2);
        idle(500);
        countdown();
        // After one tap the race is under way, so back shows a yes/no dialog instead of leaving.
        touch(button(R.id.ln1));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        press(shownDialog(), activity.getString(R.string.no));
        assertFalse(activity.isFinishing());
        // Answering No keeps the race going, with score still 1.
        assertEquals(1, car_raceer_Activity.score);

        activity.onBackPressed();
        press(shownDialog(), activity.getString(R.string.yes));
        assertTrue(activity.isFinishing());
        // Answering Yes leaves and resets score to 0.
        assertEquals(0, car_raceer_Activity.score);
    }

    @Test
    public void restartAsksFirstAndYesStartsANewRace() throws Exception {
        start(2);
        GameView game = car_raceer_Activity.gameView;
        idle(500);
        countdown();
        touch(button(R.id.ln1));

        tap(activity, activity.getString(R.string.race_restart));
        press(shownDialog(), activity.getString(R.string.no));
        assertEquals("no keeps the race going", 1, car_raceer_Activity.score);
        touch(button(R.id.ln1));
        // The tap after No adds to the earlier one, so car1 has made 2 moves.
        assertEquals(2, game.car1.moves);

        tap(activity, activity.getString(R.string.race_restart));
        press(shownDialog(), activity.getString(R.string.yes));
        // Yes puts car1 back at 850 with 0 moves and score 0, and a new countdown starts.
        assertEquals(850, game.car1.posY);
        assertEquals(0, game.car1.moves);
        assertEquals(0, car_raceer_Activity.score);
        idle(500);
        countdown();
        touch(button(R.id.ln1));
        // After the new countdown one tap moves car1 from 850 to 845.
        assertEquals(845, game.car1.posY);
    }

    @Test
    public void playAgainFromTheResultStartsAFreshRaceAndExitLeaves() throws Exception {
        start(2);
        GameView game = car_raceer_Activity.gameView;
        idle(500);
        countdown();
        while (car_raceer_Activity.score == 1) touch(button(R.id.ln1));
        assertResultScreenOpens(activity, resultActivitycar.class);

        // The result screen is built on its own; its answer is then fed to the race with
        // receiveResult, as if that screen had returned.
        Activity result = Robolectric.buildActivity(resultActivitycar.class).setup().get();
        tap(result, result.getString(R.string.race_playagain));
        shadowOf(activity).receiveResult(new Intent(activity, resultActivitycar.class),
                shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        // play again puts car1 back at 850 and clears leadCar to 0.
        assertEquals(850, game.car1.posY);
        assertEquals(0, game.leadCar);
        idle(500);
        countdown();
        touch(button(R.id.ln2));
        assertEquals(845, game.car2.posY);
        while (car_raceer_Activity.score == 1) touch(button(R.id.ln2));
        assertResultScreenOpens(activity, resultActivitycar.class);

        result = Robolectric.buildActivity(resultActivitycar.class).setup().get();
        tap(result, result.getString(R.string.race_exit));
        shadowOf(activity).receiveResult(new Intent(activity, resultActivitycar.class),
                shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        // An exit answer finishes the race itself.
        assertTrue(activity.isFinishing());
    }
}
