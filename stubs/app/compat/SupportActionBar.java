package app.compat;

import android.app.ActionBar;

/** Stand-in for AppCompat's ActionBar, handing on to the framework's. */
public class SupportActionBar extends e.a_2 {
    public SupportActionBar(ActionBar bar) {
        super(bar);
    }

    public void hide() {
        c();
    }
}
