/*
 * Runnable posted to show the two-player result panel once. When won is true, player one is shown
 * as the winner and player two as the loser; otherwise the images and texts are swapped. It does
 * nothing if the activity has not started or the panel is already visible, so posting it more than
 * once is harmless.
 */
package app.puzzle.view;

import android.view.View;
import android.widget.TextView;

import telrolix.ir.twoplayers.R;
import telrolix.ir.twoplayers.puzzle.PuzzleActivity2p;

public class ResultRunnable implements Runnable {
	
	public final PuzzleActivity2p activity;
	public final boolean won;
	
	public ResultRunnable(PuzzleActivity2p activity, boolean won) {
		this.activity = activity;
		this.won = won;
	}
	
	@Override
	public void run() {
		if (!activity.started) return;
		if (activity.resultLayout.getVisibility() == View.VISIBLE) return;
		
		// The panel is made visible before its contents are filled in, and that visibility is what
		// blocks later runs.
		activity.resultLayout.setVisibility(View.VISIBLE);

		if(won) {
			activity.resultImage1.setBackgroundResource(R.drawable.win);
			activity.resultImage2.setBackgroundResource(R.drawable.lose);

			activity.resultText1.setText(activity.getString(R.string.youwin));
			activity.resultText2.setText(activity.getString(R.string.youlose));

		}else {
			activity.resultImage2.setBackgroundResource(R.drawable.win);
			activity.resultImage1.setBackgroundResource(R.drawable.lose);

			activity.resultText2.setText(activity.getString(R.string.youwin));
			activity.resultText1.setText(activity.getString(R.string.youlose));
		}
		
	}

}
