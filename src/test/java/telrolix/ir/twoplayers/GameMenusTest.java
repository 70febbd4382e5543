/*
 * Drives the one-player, two-player and three-plus menus in Robolectric the way a user would. Each
 * test builds Avval, taps a menu entry, checks that the started intent names the expected menu,
 * and then builds that menu from the same intent. assertStarts taps one game entry and takes the
 * next started intent off the shadow's queue, so the checks must follow the taps in order. The
 * three-plus test also covers the folding panels and their arrows. The ad test follows the static
 * counters in Application that decide when a loaded interstitial is shown and when it is dropped.
 */
package telrolix.ir.twoplayers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

import telrolix.ir.twoplayers.canoe_racer_game.car_racer_game.canoe_raceer_Activity;
import telrolix.ir.twoplayers.car_racer_game.car_raceer_Activity;
import telrolix.ir.twoplayers.color_game.colorGame;
import telrolix.ir.twoplayers.color_game.color_setnamesAndRounds;
import telrolix.ir.twoplayers.fourinarow.FourInARow;
import telrolix.ir.twoplayers.ludo.LodoActivity;
import telrolix.ir.twoplayers.puzzle.ChooseImage;
import telrolix.ir.twoplayers.reverseyesno.reverseYesNoGame;
import telrolix.ir.twoplayers.reversi.ReversiActivity;
import telrolix.ir.twoplayers.watchMind.setnamesAndRounds;
import telrolix.ir.twoplayers.watchMind.watchMind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameMenusTest {

    /**
     * Avval's scene restarts its animations for ever. Robolectric's own animation runner would play them inside
     * one idle without end; the framework's animations play as the screen is drawn.
     */
    @Before
    public void realAnimations() {
        ShadowView.setUseRealViewAnimations(true);
    }

    /** Opens a game menu from the main menu as a user does. */
    private <T extends Activity> T open(int menuButton, Class<T> menu) {
        // A fresh Avval each time means its started-activity queue holds only the intent from this
        // tap.
        Avval avval = Robolectric.buildActivity(Avval.class).setup().get();
        Screens.tap(avval, menuButton);
        // getNextStartedActivity removes the intent it returns. If the tap started nothing, it
        // returns null and the next line fails with a NullPointerException.
        Intent intent = shadowOf(avval).getNextStartedActivity();
        assertEquals(menu.getName(), intent.getComponent().getClassName());
        // Building the menu from the tapped intent gives it the same extras the app would pass.
        return Robolectric.buildActivity(menu, intent).setup().get();
    }

    /**
     * A null key checks only which activity starts. The value is compared with equals, so a boxed
     * Integer 1 matches an int extra but would not match a long or a string "1".
     */
    private static void assertStarts(Activity menu, int button, Class<?> game, String key, Object value) {
        Screens.tap(menu, button);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(game.getName(), intent.getComponent().getClassName());
        if (key != null)
            assertEquals(value, intent.getExtras().get(key));
    }

    @Test
    public void onePlayerMenuOpensItsGames() {
        onePlayerActivity menu = open(R.string.menu_oneplayer, onePlayerActivity.class);
        // The extra's key differs per game: "numberofplayer" for four-in-a-row and reversi, and
        // "playerCount" for puzzle and ludo.
        assertStarts(menu, R.string.menu_fourinarow, FourInARow.class, "numberofplayer", 1);
        assertStarts(menu, R.string.menu_reversi, ReversiActivity.class, "numberofplayer", 1);
        assertStarts(menu, R.string.menu_puzzle, ChooseImage.class, "playerCount", 1);
        assertStarts(menu, R.string.menu_ludo, LodoActivity.class, "playerCount", 1);
        // Back finishes the menu and starts nothing.
        Screens.tap(menu, R.string.back);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void twoPlayerMenuOpensItsGames() {
        twoPlayerActivity menu = open(R.string.menu_twoplayers, twoPlayerActivity.class);
        assertStarts(menu, R.string.menu_countdown2, watchMind.class, null, null);
        assertStarts(menu, R.string.menu_countdown, watchMind.class, null, null);
        // Only the third countdown entry goes through the names-and-rounds screen and passes a
        // count, here 3.
        assertStarts(menu, R.string.menu_countdown3, setnamesAndRounds.class, "playerCount", 3);
        assertStarts(menu, R.string.menu_colorgame, colorGame.class, null, null);
        assertStarts(menu, R.string.menu_yesno, reverseYesNoGame.class, null, null);
        // The two-player menu starts the same games as the one-player menu, with 2 under the same
        // keys.
        assertStarts(menu, R.string.menu_fourinarow, FourInARow.class, "numberofplayer", 2);
        assertStarts(menu, R.string.menu_reversi, ReversiActivity.class, "numberofplayer", 2);
        assertStarts(menu, R.string.menu_ludo, LodoActivity.class, "playerCount", 2);
        assertStarts(menu, R.string.menu_carrace, car_raceer_Activity.class, "playerCount", 2);
        assertStarts(menu, R.string.menu_puzzle, ChooseImage.class, "playerCount", 2);
        Screens.tap(menu, R.string.back);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void threePlusMenuFoldsItsPanelsAndStartsEachGame() {
        threePlayerActivity menu = open(R.string.menu_threeplayers, threePlayerActivity.class);
        // Every panel starts folded. Its header tap toggles it, and the arrow turns to 90 when
        // open and back to 0 when closed, compared exactly with a delta of 0.
        assertEquals(View.GONE, menu.countdownPanel.getVisibility());
        Screens.tap(menu, R.string.menu_countdown);
        assertEquals(View.VISIBLE, menu.countdownPanel.getVisibility());
        assertEquals(90f, menu.countdownArrow.getRotation(), 0f);
        Screens.tap(menu, R.string.menu_countdown);
        assertEquals(View.GONE, menu.countdownPanel.getVisibility());
        assertEquals(0f, menu.countdownArrow.getRotation(), 0f);

        // Each panel is opened, one of its player-count buttons is tapped, and the panel is folded
        // again by its header before the next one opens. Screens.find skips views that are not
        // visible, and players_3 appears in both the colour and ludo panels, so only the copy in
        // the open panel can be hit.
        Screens.tap(menu, R.string.menu_countdown);
        assertStarts(menu, R.string.players_10, setnamesAndRounds.class, "playerCount", 10);
        Screens.tap(menu, R.string.menu_countdown);
        Screens.tap(menu, R.string.menu_colorgame);
        assertStarts(menu, R.string.players_3, color_setnamesAndRounds.class, "playerCount", 3);
        Screens.tap(menu, R.string.menu_colorgame);
        Screens.tap(menu, R.string.menu_carrace);
        assertStarts(menu, R.string.players_4, car_raceer_Activity.class, "playerCount", 4);
        Screens.tap(menu, R.string.menu_carrace);
        Screens.tap(menu, R.string.menu_ludo);
        assertStarts(menu, R.string.players_3, LodoActivity.class, "playerCount", 3);
        Screens.tap(menu, R.string.menu_ludo);
        Screens.tap(menu, R.string.menu_canoe);
        assertStarts(menu, R.string.players_6, canoe_raceer_Activity.class, "playerCount", 6);

        // back from the game, every panel is folded again
        Screens.tap(menu, R.string.menu_ludo);
        // Pausing and resuming is the return from the game; the ludo panel opened just before must
        // come back folded with its arrow at 0.
        menu.onPause();
        menu.onResume();
        assertEquals(View.GONE, menu.canoePanel.getVisibility());
        assertEquals(View.GONE, menu.ludoPanel.getVisibility());
        assertEquals(0f, menu.ludoArrow.getRotation(), 0f);
    }

    @Test
    public void anAdShowsAfterEverySecondGameStart() {
        // These counters are static and outlive a test, so they are set to the state that the
        // counts below start from.
        Application.adsDue = 0;
        Application.oddGame = false;
        twoPlayerActivity menu = open(R.string.menu_twoplayers, twoPlayerActivity.class);

        // first game: an ad is due on the return; showing it ends in its callback clearing it
        Screens.tap(menu, R.string.menu_ludo);
        // Idling runs what the ad load posted to the main looper, so the interstitial is in place.
        Screens.idle();
        assertNotNull(menu.interstitialAd);
        // With oddGame false and adsDue 0, the first call makes adsDue 1, the second leaves it 0
        // and the third makes it 1 again, so an ad falls due every second game.
        Application.getInstance().incrementCounter();
        assertEquals(1, Application.adsDue);
        menu.onPause();
        menu.onResume();
        // On resume the due ad is shown, and its callback clears both the ad and the count.
        assertEquals(0, Application.adsDue);
        assertNull(menu.interstitialAd);

        // second game: none is due, so the loaded ad is dropped
        Screens.tap(menu, R.string.menu_ludo);
        Screens.idle();
        assertNotNull(menu.interstitialAd);
        // This second call leaves adsDue at 0, so the resume below discards the loaded ad instead
        // of showing it.
        Application.getInstance().incrementCounter();
        menu.onPause();
        menu.onResume();
        assertEquals(0, Application.adsDue);
        assertNull(menu.interstitialAd);

        // third game: due again
        Application.getInstance().incrementCounter();
        assertEquals(1, Application.adsDue);
    }
}
