package w1;

import android.view.Gravity;

/** Stand-in for material-dialogs' GravityEnum under its plain name; the same thing as w1.d_2. */
public class GravityEnum extends d_2 {

    public static final GravityEnum START = new GravityEnum(Gravity.START);

    protected GravityEnum(int gravity) {
        super(gravity);
    }
}
