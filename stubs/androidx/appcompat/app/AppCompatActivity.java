package androidx.appcompat.app;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Stand-in for AppCompat's AppCompatActivity over the framework's android.app.Activity: the
 * support action bar, the back dispatcher and nothing else.
 */
public class AppCompatActivity extends Activity {

    /** Runs android.app.Activity's own onBackPressed, never a subclass's override. */
    private final OnBackPressedDispatcher mOnBackPressedDispatcher =
            new OnBackPressedDispatcher(() -> AppCompatActivity.super.onBackPressed());

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return mOnBackPressedDispatcher;
    }

    /** The framework's action bar behind AppCompat's type, or null when the theme has none. */
    public ActionBar getSupportActionBar() {
        final android.app.ActionBar bar = getActionBar();
        if (bar == null)
            return null;
        // Makes a new wrapper on every call; AppCompat returns the same ActionBar instance each
        // time.
        return new ActionBar() {
            @Override
            public void hide() {
                bar.hide();
            }
        };
    }
}
