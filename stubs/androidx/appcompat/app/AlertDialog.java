package androidx.appcompat.app;

import android.content.Context;

/** Stand-in for AppCompat's AlertDialog, handing on to the framework's android.app.AlertDialog. */
public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The framework's AlertDialog.Builder: setCancelable, setMessage, setPositiveButton, show. */
    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
