/*
 * Handles the crash dialog's button: it deletes the saved stack trace and, if the checkbox was
 * ticked, sets "crash_never_ask_again" before closing the dialog.
 */
package app.ui;

import android.content.DialogInterface;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;

public class CrashDialogDismissListener implements DialogInterface.OnClickListener {
    public final Avval activity;

    public CrashDialogDismissListener(Avval activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog,int which) {
        activity.deleteFile("stack.trace");
        // Defaults to false, so a checkbox that was never touched leaves the never-ask flag unset.
        boolean doNotShowAgain = Application.getInstance().preferences.getBoolean("checkbox_checked", false);
        if (doNotShowAgain) {
            Application.getInstance().preferencesEditor.putBoolean("crash_never_ask_again", true);
            Application.getInstance().preferencesEditor.apply();
        }
        dialog.dismiss();
    }
}
