package w1;

import android.view.Gravity;

/**
 * Stand-in for material-dialogs' GravityEnum under its shrunk name. A class rather than an enum so
 * that the readable names (w1.GravityEnum, materialdialogs.GravityEnum, dialogs.GravityEnum,
 * dialog.DialogPosition) can be kinds of it and go into the same builder fields.
 */
public class d_2 {

    public static final d_2 START = new d_2(Gravity.START);

    /** The android.view.Gravity value the dialog lays its text or buttons out with. */
    final int gravity;

    protected d_2(int gravity) {
        this.gravity = gravity;
    }
}
