package materialdialogs;

import android.view.Gravity;

/** Stand-in for material-dialogs' GravityEnum (readable copy); the same thing as w1.d_2. */
public class GravityEnum extends w1.d_2 {

    public static final GravityEnum START = new GravityEnum(Gravity.START);

    protected GravityEnum(int gravity) {
        super(gravity);
    }
}
