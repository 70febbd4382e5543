/*
 * Shows the end-of-round outcome for two sides, a and b, and returns the player's choice to the
 * caller as RESULT_OK with the data "playagain" or "exit". Scores are read only when the "from"
 * extra is "math", "color" or "watch", ignoring case.
 */
package telrolix.ir.twoplayers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.LocalizedActivity;

public class resultActivity extends LocalizedActivity {
    public TextView aScoreText, bScoreText, aLabel, bLabel;
    public ImageView aIcon, bIcon;
    public String from = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.hide();
        }
        bScoreText = (TextView) findViewById(R.id.tvbscore);
        aScoreText = (TextView) findViewById(R.id.tvascore);
        aLabel = (TextView) findViewById(R.id.tva);
        bLabel = (TextView) findViewById(R.id.tvb);
        aIcon = (ImageView) findViewById(R.id.iva);
        bIcon = (ImageView) findViewById(R.id.ivb);
        from = getIntent().getStringExtra("from");
        int aScore = 0, bScore = 0;
        // For any other source, both sides keep the layout's default texts and icons.
        if (from.equalsIgnoreCase("math") || from.equalsIgnoreCase("color") || from.equalsIgnoreCase("watch")) {
            aScore = getIntent().getIntExtra("a_score", 0);
            bScore = getIntent().getIntExtra("b_score", 0);
            // Each side sees its own score first: with a = 5 and b = 3, a shows "5 : 3" after the
            // score label and b shows "3 : 5". Only a loss for a swaps the icons; a win for a
            // keeps the layout's icons.
            if (aScore > bScore) {
                aScoreText.setText(getString(R.string.score) + " " + aScore + " : " + bScore);
                bScoreText.setText(getString(R.string.score) + " " + bScore + " : " + aScore);
                aLabel.setText(getString(R.string.youwin));
                bLabel.setText(getString(R.string.youlose));
            }
            // Equal scores match neither branch, so a tie leaves the default texts and icons.
            if (aScore < bScore) {
                aScoreText.setText(getString(R.string.score) + " " + aScore + " : " + bScore);
                bScoreText.setText(getString(R.string.score) + " " + bScore + " : " + aScore);
                aIcon.setBackgroundResource(R.drawable.lose);
                bIcon.setBackgroundResource(R.drawable.win);
                aLabel.setText(getString(R.string.youlose));
                bLabel.setText(getString(R.string.youwin));

            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        // Back reports "exit" to the caller before calling the back dispatcher.
        exit(null);
        getOnBackPressedDispatcher().onBackPressed();
    }
    /**
     * The data strings "playagain" and "exit" are how the caller tells the two choices apart.
     */
    public void playagain(View view) {
        Intent returnIntent = new Intent();
        returnIntent.setData(Uri.parse("playagain"));
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    public void exit(View view) {
        Intent returnIntent = new Intent();
        returnIntent.setData(Uri.parse("exit"));
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }


    public void showAllRecords(View view) {
    }
}
