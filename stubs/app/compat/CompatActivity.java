package app.compat;

import android.app.Activity;

/**
 * Stand-in for the AppCompat activity base (AppCompatActivity, here under its shrunk names) over the
 * framework's android.app.Activity: the top bar, the back dispatcher and nothing else.
 */
public class CompatActivity extends Activity {

    /** The back dispatcher under its shrunk name; j.b() does the framework's default back. */
    public final BackDispatcher j = new BackDispatcher();

    public final BackDispatcher backPressedDispatcher = j;

    public BackDispatcher getOnBackPressedDispatcher() {
        return j;
    }

    /** The action bar, or null when the theme has none. */
    public SupportActionBar getTopBar() {
        return getActionBar() == null ? null : new SupportActionBar(getActionBar());
    }

    /** getTopBar() under its shrunk name. */
    public e.a_2 s() {
        return getTopBar();
    }

    /** Runs android.app.Activity's own onBackPressed, never a subclass's override. */
    public class BackDispatcher {
        public void b() {
            onBackPressed();
        }

        public void onBackPressed() {
            CompatActivity.super.onBackPressed();
        }
    }
}
