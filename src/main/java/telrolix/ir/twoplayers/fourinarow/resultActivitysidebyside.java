/*
 * Shows the end of a four in a row game as two sides, a for red or the single player and b for
 * yellow or the CPU, each with a win or lose image and a label. onCreate fills them only when the
 * "from" extra is "four", using the "who" extra and FourInARow.numberOfPlayers to pick the
 * wording. The exit, back and replay paths finish with a RESULT_OK intent whose data string is
 * "exit" or "playagain"; FourInARow.onActivityResult acts on those strings under request code 100.
 */
package telrolix.ir.twoplayers.fourinarow;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.LocalizedActivity;

import telrolix.ir.twoplayers.R;

public class resultActivitysidebyside extends LocalizedActivity {

    public ImageView aImage;
    public ImageView bImage;
    public TextView aLabel;
    public TextView bLabel;
    public TextView bScoreView;
    public TextView aScoreView;

    public void exit(View view)
    {
        Intent returnIntent = new Intent();
        returnIntent.setData(Uri.parse("exit"));
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Back sends "playagain" like the replay button, so FourInARow restarts the board through
     * restart(null) with no confirmation.
     */
    @Override
    public void onBackPressed()
    {
        Intent returnIntent = new Intent();
        returnIntent.setData(Uri.parse("playagain"));
        setResult(RESULT_OK, returnIntent);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultsidebyside);
        bScoreView = (TextView) findViewById(R.id.tvbscore);
        aScoreView = (TextView) findViewById(R.id.tvascore);
        aLabel = (TextView) findViewById(R.id.tva);
        bLabel = (TextView) findViewById(R.id.tvb);
        aImage = (ImageView) findViewById(R.id.iva);
        bImage = (ImageView) findViewById(R.id.ivb);

        //Set dialogue results texts
        if(this.getIntent().getStringExtra("from").equalsIgnoreCase("four"))
        {
            // The score views stay hidden for four in a row results; a "from" value other than
            // "four" leaves every view as the layout defines it.
            bScoreView.setVisibility(View.INVISIBLE);
            aScoreView.setVisibility(View.INVISIBLE);
            int winner = getIntent().getIntExtra("who", 1); //1 for red and 2 for yellow
            // A missing "who" extra counts as 1; any value other than 1 or 2, such as 0, falls to
            // the tie branch.
            if(winner==1)
            {
                // FourInARow.numberOfPlayers is read as it stands now: 2 selects red and yellow
                // wording, any other value the you and CPU wording.
                if(FourInARow.numberOfPlayers==2)
                {
                    aImage.setBackgroundResource(R.drawable.win);
                    bImage.setBackgroundResource(R.drawable.lose);
                    aLabel.setText(getString(R.string.redwins));
                    bLabel.setText(getString(R.string.yellowlose));
                }
                else
                {
                    aImage.setBackgroundResource(R.drawable.win);
                    bImage.setBackgroundResource(R.drawable.lose);
                    aLabel.setText(getString(R.string.youwin));
                    bLabel.setText(getString(R.string.cpulose));
                }
            }
            else if(winner==2)
            {
                if(FourInARow.numberOfPlayers==2)
                {
                    aImage.setBackgroundResource(R.drawable.lose);
                    bImage.setBackgroundResource(R.drawable.win);
                    aLabel.setText(getString(R.string.redlose));
                    bLabel.setText(getString(R.string.yellowwins));
                }
                else
                {
                    aImage.setBackgroundResource(R.drawable.lose);
                    bImage.setBackgroundResource(R.drawable.win);
                    aLabel.setText(getString(R.string.youlose));
                    bLabel.setText(getString(R.string.cpuwin));
                }
            }
            else{
                // A tie gives both sides the win image and the same tied text.
                aImage.setBackgroundResource(R.drawable.win);
                bImage.setBackgroundResource(R.drawable.win);
                aLabel.setText(getString(R.string.thegametied));
                bLabel.setText(getString(R.string.thegametied));
            }

        }


    }

    @Override
    public void onResume(){
        super.onResume();

    }


    public void playagain(View view)
    {
        Intent returnIntent = new Intent();
        returnIntent.setData(Uri.parse("playagain"));
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
