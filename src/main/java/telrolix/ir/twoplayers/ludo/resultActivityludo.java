/*
 * Names the winner by reading GameView's static playerCount and winnerSlot. It then returns a
 * RESULT_OK intent to the launching activity whose data URI is "playagain" or "exit".
 */
package telrolix.ir.twoplayers.ludo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.LocalizedActivity;

import telrolix.ir.twoplayers.R;

import ludo.GameView;

public class resultActivityludo extends LocalizedActivity {
public TextView winnerText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_ludo);
		winnerText=(TextView)findViewById(R.id.tvwinner);
		String winner ="";
		// With one or two players, slots 10 and 20 map to yellow and red. Otherwise 10, 20, 30 and
		// 40 map to yellow, blue, red and green. An unmatched slot leaves winner empty, so the
		// text is a space followed by the wins string.
		if (GameView.playerCount == 1) {
			if (GameView.winnerSlot == 10) {
				winner= getString(R.string.yellow);
			}
			if (GameView.winnerSlot == 20) {
				winner= getString(R.string.red);
			}
		} else if (GameView.playerCount == 2) {
			if (GameView.winnerSlot == 10) {
				winner= getString(R.string.yellow);
			}
			if (GameView.winnerSlot == 20) {
				winner= getString(R.string.red);

			}

		} else {
			if (GameView.winnerSlot == 10) {
				winner= getString(R.string.yellow);
			}
			if (GameView.winnerSlot == 20) {
				winner= getString(R.string.blue);
			}
			if (GameView.winnerSlot == 30) {
				winner= getString(R.string.red);
			}
			if (GameView.winnerSlot == 40) {
				winner = getString(R.string.green);
			}

		}
		winnerText.setText(winner + " "+getString(R.string.wins));
	}
	@Override
	public void onBackPressed() {
		 // The back key counts as play again, so LodoActivity resets the board instead of closing.
		 Intent resultIntent = new Intent();
		  resultIntent.setData(Uri.parse("playagain"));
		  setResult(RESULT_OK, resultIntent);
		  finish();

	}
	public void exit(View view){
		 Intent resultIntent = new Intent();
		  resultIntent.setData(Uri.parse("exit"));
		  setResult(RESULT_OK, resultIntent);
		  finish();

	}
	public void playagain(View view){
		 Intent resultIntent = new Intent();
		  resultIntent.setData(Uri.parse("playagain"));
		  setResult(RESULT_OK, resultIntent);
		  finish();

	}
}
