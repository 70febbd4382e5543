/*
 * Forwards the tapped view to FourInARow.gamesetting, so it can be attached to any view that
 * should open the level dialog.
 */
package connectfour;

import android.view.View;

import telrolix.ir.twoplayers.fourinarow.FourInARow;

/**
 * Opens the level dialog of the game screen, as a tap on its settings icon does.
 */
public class SettingsClickListener implements View.OnClickListener {
    public final FourInARow activity;

    public SettingsClickListener(FourInARow activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.gamesetting(view);
    }
}
