package app.loading;

import android.content.Context;

/** Stand-in for the ads SDK's flag registry; a(Context) loads no remote flags, so each keeps its default. */
public final class fo {
    public static final bo<Boolean> i3 = new bo<>("gads:init:init_on_single_bg_thread", false);

    public static void a(Context context) {
    }
}
