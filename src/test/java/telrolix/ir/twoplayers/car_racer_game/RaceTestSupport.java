/*
 * Holds the check both race tests make after a win: within a window from 1900 to 2100 ms of idle
 * time, and not before it, the race starts the named result screen for a result with request code
 * 100.
 */
package telrolix.ir.twoplayers.car_racer_game;

import android.app.Activity;

import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static telrolix.ir.twoplayers.Screens.idle;

/** What both race tests check at a win. */
public final class RaceTestSupport {
    private RaceTestSupport() {
    }

    /** About 2 s after the win, and not before, the race opens its result screen with request 100. */
    public static void assertResultScreenOpens(Activity race, Class<?> resultScreen) {
        idle(1900);
        // After 1900 ms nothing may have been started yet.
        assertNull("not before 2 s", shadowOf(race).getNextStartedActivityForResult());
        idle(200);
        // 200 ms more must bring the start, so the delay falls between 1900 and 2100 ms.
        ShadowActivity.IntentForResult next = shadowOf(race).getNextStartedActivityForResult();
        assertNotNull("result screen not started", next);
        assertEquals(resultScreen.getName(), next.intent.getComponent().getClassName());
        assertEquals(100, next.requestCode);
    }
}
