package app.loading;

import android.content.Context;

/** Stand-in for the ads SDK's adapter registry singleton; it keeps the context that it is set up with. */
public class ac0 {
    public static ac0 g;

    public Context context;

    public void g(Context context, String adUnitId) {
        this.context = context;
    }
}
