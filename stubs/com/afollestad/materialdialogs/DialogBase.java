package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;

/** Stand-in for material-dialogs' DialogBase: the framework AlertDialog that every MaterialDialog is. */
public class DialogBase extends AlertDialog {

    protected DialogBase(Context context) {
        super(context);
    }
}
