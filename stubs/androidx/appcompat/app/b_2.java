package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for AppCompat's AlertDialog under its shrunk name. Its Builder (a_2) keeps the settings in
 * a.* (the AlertController params, shrunk) and a() makes the dialog from them.
 */
public class b_2 extends AlertDialog {

    protected b_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class a_2 {

        public final Params a;

        public a_2(Context context, int themeResId) {
            a = new Params(context, themeResId);
        }

        /** create(): the dialog with the message, view, buttons and cancelable flag set in a. */
        public b_2 a() {
            b_2 dialog = new b_2(a.context, a.themeResId);
            dialog.setMessage(a.f);
            dialog.setView(a.o);
            if (a.g != null) {
                dialog.setButton(BUTTON_POSITIVE, a.g, a.h);
            }
            if (a.i != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.i, a.j);
            }
            dialog.setCancelable(a.k);
            return dialog;
        }
    }

    /** AlertController.AlertParams, shrunk. */
    public static class Params {
        public final Context context;
        public final int themeResId;
        /** Message. */
        public CharSequence f;
        /** Positive button text and listener. */
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        /** Negative button text and listener. */
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        /** Cancelable. */
        public boolean k = true;
        /** Custom view. */
        public View o;

        Params(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }
    }
}
