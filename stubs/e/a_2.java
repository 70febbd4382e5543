package e;

import android.app.ActionBar;

/** Stand-in for AppCompat's ActionBar under its shrunk name: c() hides it. */
public class a_2 {
    private final ActionBar bar;

    public a_2(ActionBar bar) {
        this.bar = bar;
    }

    public void c() {
        bar.hide();
    }
}
