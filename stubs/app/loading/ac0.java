package app.loading;

import android.content.Context;

/** Stand-in for the ads SDK's adapter registry singleton. */
public class ac0 {
    public static ac0 g;

    public void g(Context context, String adUnitId) {
    }
}
