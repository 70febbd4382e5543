/*
 * Saves a checkbox's state to the shared app preferences under "checkbox_checked" on every change;
 * the Avval passed to the constructor is ignored.
 */
package app.ui;

import android.widget.CompoundButton;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;

public class CheckedPreferenceListener implements CompoundButton.OnCheckedChangeListener{

    public CheckedPreferenceListener(Avval c) {}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores the box's state. CrashDialogDismissListener reads this key.
        Application.getInstance().preferencesEditor.putBoolean("checkbox_checked", isChecked);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        Application.getInstance().preferencesEditor.apply();
    }
}
