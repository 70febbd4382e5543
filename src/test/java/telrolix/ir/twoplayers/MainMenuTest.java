/*
 * Checks the main menu Avval and the screens it leads to: start-up state, the animated scene, the
 * exit panel, a language change with restart, the contribute and store intents, the crash-report
 * offer, and resultActivity. Start-up is judged through the Application singleton's shared
 * preferences, which persist across starts within a test, so a counter such as "totalrun" grows
 * with every build. The crash tests write a trace through CrashHandler first and then start Avval,
 * whose start-up reads that trace and offers it as a report.
 */
package telrolix.ir.twoplayers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.LayoutDirection;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;

import java.io.File;

import app.ui.CrashHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Avval's scene restarts its animations for ever. Robolectric's own animation runner would play them inside
     * one idle without end; the framework's animations play as the screen is drawn.
     */
    @Before
    public void realAnimations() {
        ShadowView.setUseRealViewAnimations(true);
    }

    private Avval start() {
        return Robolectric.buildActivity(Avval.class).setup().get();
    }

    @Test
    public void startUpLoadsTheAppAndLaysOutTheScene() {
        Application app = Application.getInstance();
        // The crash handler and the shared fonts and click player already exist before any
        // activity is built, so the Application's own start-up sets them.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertNotNull(app.primaryFont);
        assertNotNull(app.secondaryFont);
        assertNotNull(app.clickPlayer);

        Avval avval = start();
        // This is the first Avval start in this test, so the count is 1; the second build below
        // raises it to 2.
        assertEquals(1, app.preferences.getInt("totalrun", 0));
        // 179 is the value stored after a successful word copy; the failed-copy test sees 0
        // instead.
        assertEquals(179, app.preferences.getInt("cvc", 0));
        assertTrue(new File(avval.databasePath + "words.db").exists());
        assertEquals(View.GONE, avval.exitPanel.getVisibility());
        // The sizes come from integer percentages of planeSize and truncate. For example, a
        // planeSize of 55 gives a plane width of 55*120/100 = 66 and a cloud width of 55*110/100 =
        // 60.
        assertEquals(avval.planeSize * 120 / 100, avval.plane.getLayoutParams().width);
        assertEquals(avval.planeSize * 110 / 100, avval.cloud3.getLayoutParams().width);
        assertEquals(4 * avval.planeSize, avval.planeClick.getLayoutParams().width);

        // the clouds drift and pulse and the plane flies, each animation starting the next one
        Animation cloudOut = avval.cloud1.getAnimation(), pulse = avval.cloud2.getAnimation();
        Animation flight = avval.plane.getAnimation();
        // runToEnd carries an animation past its end so its listener fires and can set the next
        // animation on the view.
        Screens.runToEnd(cloudOut);
        Animation cloudBack = avval.cloud1.getAnimation();
        // cloud1 swaps between two animation objects, out and back, and the back animation puts
        // the same out object on again.
        assertNotSame(cloudOut, cloudBack);
        Screens.runToEnd(cloudBack);
        assertSame(cloudOut, avval.cloud1.getAnimation());
        Screens.runToEnd(pulse);
        // The pulse is followed by a different animation object.
        assertNotSame(pulse, avval.cloud2.getAnimation());
        Screens.runToEnd(flight);
        // The flight restarts itself: the plane keeps the very same object and it has not ended,
        // so it loops.
        assertSame(flight, avval.plane.getAnimation());
        assertFalse(flight.hasEnded());

        Robolectric.buildActivity(Avval.class).setup();
        assertEquals(2, app.preferences.getInt("totalrun", 0));
    }

    @Test
    public void backShowsTheExitPanelWhoseYesClosesTheApp() {
        Avval avval = start();
        // Back never leaves directly; it shows the panel, and the panel's no hides it again.
        avval.onBackPressed();
        assertEquals(View.VISIBLE, avval.exitPanel.getVisibility());
        Screens.tap(avval, R.string.no);
        assertEquals(View.GONE, avval.exitPanel.getVisibility());
        avval.onBackPressed();
        Screens.tap(avval, R.string.yes);
        assertTrue(avval.isFinishing());
    }

    @Test
    public void aChosenLanguageRestartsTheMenuInIt() {
        Avval avval = start();
        Screens.tap(avval, R.string.menu_language);
        // The picker is started for a result, so its answer can later be handed back to Avval.
        Intent pick = shadowOf(avval).getNextStartedActivityForResult().intent;
        assertEquals(languageActivity.class.getName(), pick.getComponent().getClassName());

        languageActivity language = Robolectric.buildActivity(languageActivity.class, pick).setup().get();
        Screens.tap(language, R.string.lang_fa);
        // The chosen code is saved under "lang" before the picker answers with RESULT_OK.
        assertEquals("fa", Application.getInstance().preferences.getString("lang", null));
        assertEquals(Activity.RESULT_OK, shadowOf(language).getResultCode());

        // Delivering the result makes Avval finish and start itself again, which the next lines
        // read from its queue.
        shadowOf(avval).receiveResult(pick, shadowOf(language).getResultCode(), shadowOf(language).getResultIntent());
        assertTrue(avval.isFinishing());
        Intent restart = shadowOf(avval).getNextStartedActivity();
        assertEquals(Avval.class.getName(), restart.getComponent().getClassName());
        Avval again = Robolectric.buildActivity(Avval.class, restart).setup().get();
        // The restarted menu applies the saved language, so the configuration's locale and both
        // layout directions turn right-to-left.
        assertEquals(LayoutDirection.RTL, again.getResources().getConfiguration().getLayoutDirection());
        assertEquals("fa", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, again.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void contributeDialogSendsAMail() {
        languageActivity language = Robolectric.buildActivity(languageActivity.class).setup().get();
        Screens.tap(language, R.string.lang_add);
        AlertDialog dialog = Screens.latestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The started intent carries the mail intent under EXTRA_INTENT, the way a chooser wraps
        // it.
        Intent mail = shadowOf(language).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The recipient is read from the scheme-specific part of the mail intent's data.
        assertEquals("translations@mail.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void aFailedWordCopyIsTriedAgainOnTheNextStart() throws Exception {
        File folder = Application.getInstance().getDatabasePath("words.db").getParentFile();
        // Replacing the database folder with a plain file makes the word copy fail. Both steps
        // must succeed for the test to be valid.
        assertTrue(folder.delete() && folder.createNewFile());
        start();
        // A failed copy leaves the stored value at 0, which is what makes the next start try
        // again.
        assertEquals(0, Application.getInstance().preferences.getInt("cvc", 0));

        // Removing the file lets the next start create the folder and copy the words.
        assertTrue(folder.delete());
        Avval avval = start();
        assertEquals(179, Application.getInstance().preferences.getInt("cvc", 0));
        assertTrue(new File(avval.databasePath + "words.db").exists());
    }

    private void crash() {
        // The no-op default handler is installed before CrashHandler is built, so any default
        // handler it takes up is this one and the crash cannot end the test run.
        Thread.UncaughtExceptionHandler previous = (t, e) -> { };
        Thread.setDefaultUncaughtExceptionHandler(previous);
        // Handling the exception writes "stack.trace" into the app's files, which the next start
        // finds.
        new CrashHandler(Application.getInstance()).uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom"));
    }

    @Test
    public void aCrashIsOfferedAsAReportOnTheNextStart() throws Exception {
        crash();
        File trace = Application.getInstance().getFileStreamPath("stack.trace");
        assertTrue(trace.exists());

        Avval avval = start();
        AlertDialog dialog = Screens.latestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The send is posted to the main looper, so idling runs it before the started intent is
        // read.
        Screens.idle();
        Intent send = shadowOf(avval).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The report goes out as a mail-type send carrying the trace text, and the trace file is
        // deleted once it is sent.
        assertEquals("message/rfc822", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: boom"));
        assertFalse(trace.exists());
    }

    @Test
    public void closingWithTheBoxTickedStopsTheOffer() {
        crash();
        start();
        AlertDialog dialog = Screens.latestDialog();
        CheckBox box = dialog.findViewById(R.id.checkbox);
        box.setChecked(true);
        // Ticking and then unticking leaves the box clear, so closing this time must not save the
        // never-ask flag.
        box.setChecked(false);
        // Closing with the negative button deletes the trace whether or not the box is ticked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(Application.getInstance().getFileStreamPath("stack.trace").exists());
        assertFalse(Application.getInstance().preferences.getBoolean("crash_never_ask_again", false));

        crash();
        start();
        dialog = Screens.latestDialog();
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertTrue(Application.getInstance().preferences.getBoolean("crash_never_ask_again", false));

        crash();
        // The reset clears the dialog from the previous start, so a null below means this start
        // showed none.
        ShadowAlertDialog.reset();
        start();
        // With never-ask saved, a new trace no longer brings up the offer.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void supportOpensTheStorePage() {
        Avval avval = start();
        Screens.tap(avval, R.string.menu_support);
        Intent store = shadowOf(avval).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent names the store app's package, so the page opens there rather than in
        // whatever handles the link.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=telrolix.ir.twoplayers", store.getDataString());
    }

    @Test
    public void theResultScreenShowsEachSideAndAnswersItsCaller() {
        // Side a scored 2 and side b scored 5, so a loses and b wins.
        Intent lost = new Intent().putExtra("from", "watch").putExtra("a_score", 2).putExtra("b_score", 5);
        ActivityController<resultActivity> controller = Robolectric.buildActivity(resultActivity.class, lost).setup();
        resultActivity result = controller.get();
        assertEquals(result.getString(R.string.youlose), result.aLabel.getText().toString());
        assertEquals(result.getString(R.string.youwin), result.bLabel.getText().toString());
        // Each side's score text puts its own score first: b reads "5 : 2".
        assertEquals(result.getString(R.string.score) + " 5 : 2", result.bScoreText.getText().toString());
        assertEquals(R.drawable.win, shadowOf(result.bIcon.getBackground()).getCreatedFromResId());
        Screens.tap(result, R.string.playagain);
        // Play again answers the caller with the data string "playagain", and back answers with
        // "exit" and finishes.
        assertEquals("playagain", shadowOf(result).getResultIntent().getDataString());

        Intent won = new Intent().putExtra("from", "color").putExtra("a_score", 5).putExtra("b_score", 1);
        result = Robolectric.buildActivity(resultActivity.class, won).setup().get();
        assertEquals(result.getString(R.string.youwin), result.aLabel.getText().toString());
        result.onBackPressed();
        assertEquals("exit", shadowOf(result).getResultIntent().getDataString());
        assertTrue(result.isFinishing());
    }
}
