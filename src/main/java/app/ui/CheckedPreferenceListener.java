package app.ui;

import android.widget.CompoundButton;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;

public class CheckedPreferenceListener implements CompoundButton.OnCheckedChangeListener{

    public CheckedPreferenceListener(Avval c) {}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores true on every toggle, whatever isChecked is. CrashDialogDismissListener reads
        // this key.
        Application.getInstance().preferencesEditor.putBoolean("checkbox_checked", true);
        Application.getInstance().preferencesEditor.apply();
    }
}
