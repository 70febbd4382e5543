/*
 * Hosts a Ludo board. onCreate sizes a container to the screen width at the board's 829:1100
 * ratio, builds the GameView and stores this activity, its assets and the view in static fields. A
 * settings dialog picks the pieces per player and resets the board on OK. The back key asks for
 * confirmation unless the game is over or waiting for a roll. Results under request code 100
 * either reset the board or close the activity, depending on whether their data is "playagain" or
 * "exit".
 */
package telrolix.ir.twoplayers.ludo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.LocalizedActivity;

import app.canoe.ColorUtil;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;

import ludo.CheckListener;
import ludo.GameView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class LodoActivity extends LocalizedActivity {
	public LinearLayout gameContainer;
	public ImageView settingImage;
	/**
	 * These static references are overwritten by each onCreate, so they point at the most recently
	 * created instance.
	 */
	public static Activity activity;
	public static GameView game;
	public static AssetManager assets;
	public static boolean gameStarted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ludo);
		Application.getInstance().incrementCounter();
		// playerCount is static on GameView and is changed only when the extra is present;
		// otherwise it keeps its previous value. The default 3 applies only when the extra exists
		// but cannot be read as an int.
		if (getIntent().hasExtra("playerCount")) {
			GameView.playerCount = getIntent().getIntExtra("playerCount", 3);
		}
		activity = this;
		assets = getAssets();
		WindowManager wm = (WindowManager) Application.appContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);
		
		// With dps at 0, px is 0, so no margin is taken from either side and width equals the
		// display width.
		float dps = 0;
		Resources r = Resources.getSystem();
		int px = (int) (dps * r.getDisplayMetrics().density);

		int width = size.x - px  * 2;
		// the board is drawn at 829x1100, keep that aspect ratio
		int height = 1100 * width / 829; 

		settingImage = (ImageView) findViewById(R.id.ivsetting);


		gameContainer = (LinearLayout) findViewById(R.id.sampleSurfaceView);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		params.setMargins(0,0,0,0);
		gameContainer.setLayoutParams(params);
		// The view is given the same 829x1100 dimensions that fixed the container's aspect ratio
		// above.
		game = new GameView(this, 829, 1100,this);

		gameContainer.addView(game);
		

		CheckBox chka = (CheckBox) findViewById(R.id.chka);//checkbox
		chka.setOnCheckedChangeListener(new CheckListener(this));
		// gameStarted takes only the checkbox's initial state here; later changes go to
		// CheckListener.
		gameStarted = chka.isChecked();

	}

	public void openSetting(View view) {
		MaterialDialog.Builder b =new MaterialDialog.Builder(this);
		Dialog dialog=b.autoDismiss(false)
				.backgroundColor(Color.parseColor("#9dd4bb"))
				.customView(R.layout.materialdialog_setting_ludo, true)
				.positiveText(R.string.ok)
				.negativeText(R.string.laghv)
				.positiveColor(Color.parseColor("#000000"))
				.backgroundColor(Color.parseColor("#fbf7b8"))
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						final RadioButton rd1 = (RadioButton) dialog
								.findViewById(R.id.rd1);
						final RadioButton rd2 = (RadioButton) dialog
								.findViewById(R.id.rd2);
						final RadioButton rd3 = (RadioButton) dialog
								.findViewById(R.id.rd3);
						final RadioButton rd4 = (RadioButton) dialog
								.findViewById(R.id.rd4);
						// Every check runs, so if several buttons were checked the highest would
						// win. With none checked, piecesPerPlayer keeps its old value, but the
						// board is still reset.
						if(rd1.isChecked()){
							game.piecesPerPlayer=1;
						}
						if(rd2.isChecked()){
							game.piecesPerPlayer=2;
						}
						if(rd3.isChecked()){
							game.piecesPerPlayer=3;
						}
						if(rd4.isChecked()){
							game.piecesPerPlayer=4;
						}
						game.resetBoard();
					}
				})
				.autoDismiss(true)
				.show();

		final RadioButton rd1 = (RadioButton) dialog
				.findViewById(R.id.rd1);
		final RadioButton rd2 = (RadioButton) dialog
				.findViewById(R.id.rd2);
		final RadioButton rd3 = (RadioButton) dialog
				.findViewById(R.id.rd3);
		final RadioButton rd4 = (RadioButton) dialog
				.findViewById(R.id.rd4);

		final TextView mtv=(TextView) dialog
				.findViewById(R.id.mtv);

		// The dialog opens with rd4 checked; piecesPerPlayer changes, and the board is reset, only
		// on OK.
		rd4.setChecked(true);


		
	}
	
	@Override
	public void onBackPressed() {
		// Leaving is immediate only after the game ends or while a roll is awaited; otherwise the
		// user must confirm in a non-cancelable dialog.
		if (game.gameOver || game.awaitingRoll) {
			super.onBackPressed();
		}else {
			MaterialDialog.Builder b =new MaterialDialog.Builder(this);
			b.content(R.string.gameisnotfinished)
					.cancelable(false)
					.autoDismiss(false)
					.positiveText(R.string.yes)
					.negativeText(R.string.no)
					.positiveColor(Color.parseColor("#000000"))
					.backgroundColor(Color.parseColor("#fbf7b8"))
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							finish();
							dialog.dismiss();
						}
					})
					.onNegative(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							dialog.dismiss();
						}
					});
			// This method does not call show() on the builder; it hands the configured builder to
			// ColorUtil.applyColor with a dark green.
			ColorUtil.applyColor("#0e5232", b);
		}

	}

	@Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	 
	  // resultActivityludo answers with RESULT_OK and a data URI. It sends "playagain" from the
	  // back key or its play-again button, and "exit" from its exit button. The match ignores
	  // case, and any other result is ignored.
	  if (requestCode == 100)
	  if (resultCode == RESULT_OK) {
	  String result=data.getData().toString();
	  if (result.equalsIgnoreCase("playagain"))
		   game.resetBoard();
	  if (result.equalsIgnoreCase("exit"))
	    finish();
	  }
	 
	 }
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void openSetting2(View view) {
		
		
		
		
		// Shows the game counters in a toast. The prefixes map bfc and bf to track three, rfc and
		// rf to track two, gfc and gf to track four, and yfc and yf to track one.
		Toast.makeText(this,
				"finishedCounter = "+ game.finishedTracks +"\n" +
						"pieceNum = "+ game.piecesPerPlayer +"\n" +
						"bfc = "+game.finishedOnTrackThree + ", rfc = "+ game.finishedOnTrackTwo + ", gfc = "+ game.finishedOnTrackFour + ", yfc = "+game.finishedOnTrackOne + "\n" +
						"bf = "+game.trackThreeDone + ", rf = "+ game.trackTwoDone + ", gf = "+ game.trackFourDone + ", yf = "+game.trackOneDone + "\n" +
						"",
				Toast.LENGTH_LONG).show();
	}
}
