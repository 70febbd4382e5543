package w1;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for material-dialogs' DialogBase (0.9.x) under its shrunk name: the framework AlertDialog
 * that every MaterialDialog is; builder.h() is typed with it.
 */
public class c_2 extends AlertDialog {

    protected c_2(Context context) {
        super(context);
    }
}
