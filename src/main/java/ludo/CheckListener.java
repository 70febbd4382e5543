/*
 * Connects the auto-play check box to the static LodoActivity.gameStarted flag.
 */
package ludo;

import android.widget.CompoundButton;

import telrolix.ir.twoplayers.ludo.LodoActivity;

/**
 * The auto-play box: while it is ticked every side rolls and picks its pieces by itself.
 */
public class CheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The flag is a static of the activity, so the instance itself needs nothing from it.
     */
    public CheckListener(LodoActivity activity) {
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking sets the flag to true and unticking sets it to false; nothing else changes here.
        LodoActivity.gameStarted = isChecked;
    }
}
