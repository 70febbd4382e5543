/*
 * Shows the end of a Reversi game and sends the player's choice back to the caller. onCreate reads
 * the winner from the "who" extra and shows win, lose or tie images and labels, using the scores
 * and player count from ReversiActivity's static fields. The exit and play-again buttons and the
 * back key each finish with RESULT_OK and a Uri of "exit" or "playagain", which
 * ReversiActivity.onActivityResult acts on.
 */
package telrolix.ir.twoplayers.reversi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import telrolix.ir.twoplayers.R;

import app.ui.LocalizedActivity;

public class resultActivitysreversi extends LocalizedActivity {


    public TextView whiteScoreView;
    public TextView blackScoreView;
    public TextView tva;
    public TextView tvb;
    public ImageView blackImage;
    public ImageView whiteImage;

    /**
     * Returns "exit", which makes the game screen finish as well.
     */
    public void exit(View view) {
        Intent data = new Intent();
        data.setData(Uri.parse("exit"));
        setResult(RESULT_OK, data);
        finish();
    }
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.setData(Uri.parse("playagain"));
        setResult(RESULT_OK, data);
        finish();

    }
    public void playagain(View view) {
        Intent data = new Intent();
        data.setData(Uri.parse("playagain"));
        setResult(RESULT_OK, data);
        finish();
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultrriversi);

        tva = (TextView) findViewById(R.id.tva);
        tvb = (TextView) findViewById(R.id.tvb);
        whiteScoreView = (TextView) findViewById(R.id.tvbscore);
        blackScoreView = (TextView) findViewById(R.id.tvascore);
        blackImage=(ImageView) findViewById(R.id.iva);
        whiteImage=(ImageView) findViewById(R.id.ivb);

        // The separate score views stay hidden, and each score appears in parentheses inside the
        // win or lose label instead.
        whiteScoreView.setVisibility(View.INVISIBLE);
        blackScoreView.setVisibility(View.INVISIBLE);

        // 1 means black (or the human player) won and 2 means white (or the computer) won; a
        // missing extra counts as 1, e.g. "black win (40)" against "white lose (24)".
        int winner = getIntent().getIntExtra("who", 1);
        if (winner == 1) {
            if(ReversiActivity.numberofplayer==2) {
                blackImage.setBackgroundResource(R.drawable.win);
                whiteImage.setBackgroundResource(R.drawable.lose);
                tva.setText(getString(R.string.black_win) + "(" + ReversiActivity.blackscore + ")");
                tvb.setText(getString(R.string.white_lose) + "(" + ReversiActivity.whitescore + ")");
            }else{
                blackImage.setBackgroundResource(R.drawable.win);
                whiteImage.setBackgroundResource(R.drawable.lose);
                tva.setText(getString(R.string.youwin)+"(" + ReversiActivity.blackscore + ")");
                tvb.setText(getString(R.string.cpulose) + "(" + ReversiActivity.whitescore + ")");
            }
        } else if (winner == 2) {
            if(ReversiActivity.numberofplayer==2) {
                blackImage.setBackgroundResource(R.drawable.lose);
                whiteImage.setBackgroundResource(R.drawable.win);
                tva.setText(getString(R.string.black_lose) + "(" + ReversiActivity.blackscore + ")");
                tvb.setText(getString(R.string.white_win) + "(" + ReversiActivity.whitescore + ")");
            }else{
                blackImage.setBackgroundResource(R.drawable.lose);
                whiteImage.setBackgroundResource(R.drawable.win);
                tva.setText(getString(R.string.youlose)+"(" + ReversiActivity.blackscore + ")");
                tvb.setText(getString(R.string.cpuwin) + "(" + ReversiActivity.whitescore + ")");
            }
        } else {
            blackImage.setBackgroundResource(R.drawable.win);
            whiteImage.setBackgroundResource(R.drawable.win);
            tva.setText(getString(R.string.thegametied));
            tvb.setText(getString(R.string.thegametied));
        }
    }
}
