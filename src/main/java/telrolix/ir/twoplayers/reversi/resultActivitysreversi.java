package telrolix.ir.twoplayers.reversi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import telrolix.ir.twoplayers.R;

import app.ui.LocalizedActivity;

/**
 * Shows the outcome of a game. Scores are read from ReversiActivity's static fields, so
 * updateScores must have run before this screen opens. The chosen action goes back to the caller
 * as a Uri with the text "playagain" or "exit".
 */
public class resultActivitysreversi extends LocalizedActivity {


    public TextView tvba;
    public TextView tvbb;
    public TextView tva;
    public TextView tvb;
    public ImageView mimageViewswipe1;
    public ImageView mimageViewswipe2;

    public void exit(View view) {
        Intent data = new Intent();
        data.setData(Uri.parse("exit"));
        setResult(RESULT_OK, data);
        finish();
    }
    /**
     * Back counts as "play again", not as leaving, so ReversiActivity restarts the game on this
     * result.
     */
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
        tvba = (TextView) findViewById(R.id.tvbscore);
        tvbb = (TextView) findViewById(R.id.tvascore);
        mimageViewswipe1=(ImageView) findViewById(R.id.iva);
        mimageViewswipe2=(ImageView) findViewById(R.id.ivb);

        // The separate score views stay hidden; the scores are shown in brackets inside tva and
        // tvb.
        tvba.setVisibility(View.INVISIBLE);
        tvbb.setVisibility(View.INVISIBLE);

        // For "who", 1 means black (or the human player) won and 2 means white (or the computer)
        // won. Any other value is a tie, and a missing extra is treated as 1.
        int vs = getIntent().getIntExtra("who", 1);
        if (vs == 1) {
            if(ReversiActivity.numberofplayer==2) {
                mimageViewswipe1.setBackgroundResource(R.drawable.win);
                mimageViewswipe2.setBackgroundResource(R.drawable.lose);
                tva.setText(getString(R.string.black_win) + "(" + ReversiActivity.blackscore + ")");
                tvb.setText(getString(R.string.white_lose) + "(" + ReversiActivity.whitescore + ")");
            }else{
                mimageViewswipe1.setBackgroundResource(R.drawable.win);
                mimageViewswipe2.setBackgroundResource(R.drawable.lose);
                tva.setText(getString(R.string.youwin)+"(" + ReversiActivity.blackscore + ")");
                tvb.setText(getString(R.string.cpulose) + "(" + ReversiActivity.whitescore + ")");
            }
        } else if (vs == 2) {
            if(ReversiActivity.numberofplayer==2) {
                mimageViewswipe1.setBackgroundResource(R.drawable.lose);
                mimageViewswipe2.setBackgroundResource(R.drawable.win);
                tva.setText(getString(R.string.black_lose) + "(" + ReversiActivity.blackscore + ")");
                tvb.setText(getString(R.string.white_win) + "(" + ReversiActivity.whitescore + ")");
            }else{
                mimageViewswipe1.setBackgroundResource(R.drawable.lose);
                mimageViewswipe2.setBackgroundResource(R.drawable.win);
                tva.setText(getString(R.string.youlose)+"(" + ReversiActivity.blackscore + ")");
                tvb.setText(getString(R.string.cpuwin) + "(" + ReversiActivity.whitescore + ")");
            }
        } else {
            mimageViewswipe1.setBackgroundResource(R.drawable.win);
            mimageViewswipe2.setBackgroundResource(R.drawable.win);
            tva.setText(getString(R.string.thegametied));
            tvb.setText(getString(R.string.thegametied));
        }
    }
}
