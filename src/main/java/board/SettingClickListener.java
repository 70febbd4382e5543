/*
 * Hands the tap, with the tapped view, to ReversiActivity.setting_four; the listener holds only
 * the activity it was built with.
 */
package board;

import android.view.View;

import telrolix.ir.twoplayers.reversi.ReversiActivity;

/**
 * The settings icon in two-player mode, where there is no computer level to set: it opens the
 * mode dialog.
 */
public class SettingClickListener implements View.OnClickListener {
    public ReversiActivity activity;

    public SettingClickListener(ReversiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setting_four(v);
    }
}
