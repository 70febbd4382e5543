package dialog;

import android.view.Gravity;

/** Stand-in for material-dialogs' GravityEnum (readable copy, here DialogPosition); the same thing as w1.d_2. */
public class DialogPosition extends w1.d_2 {

    public static final DialogPosition START = new DialogPosition(Gravity.START);

    protected DialogPosition(int gravity) {
        super(gravity);
    }
}
