package telrolix.ir.twoplayers.color_game;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.canoe.ColorUtil;
import app.ui.LocalizedActivity;

import telrolix.ir.twoplayers.R;

import java.util.Locale;

import w1.b_2;
import w1.d_2;
import w1.g_2;

/**
 * Result screen for the color game. It ranks the players and hands "exit" or "playagain" back to
 * the caller as the result Intent's data URI.
 */
public class resultActivitycolorAIO extends LocalizedActivity {

    public TextView detailView;
    public TextView winnerView;

    public String resultText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_color_aio);
        detailView = (TextView) findViewById(R.id.tvdetail);
        winnerView = (TextView) findViewById(R.id.tvwinner);
        // Sorts colorgameAIO.slots in place by descending score, swapping name and score
        // rather than the slot objects. For example, scores 3, 7, 5 become 7, 5, 3. Equal scores
        // are never swapped.
        for(int i=0; i < colorgameAIO.playerCount; i++)
        {
            for(int j = i+1; j < colorgameAIO.playerCount; j++)
            {
                if(colorgameAIO.slots[i].score < colorgameAIO.slots[j].score) //compare score value via slots indices
                {
                    //swap
                    int scoreTemp = colorgameAIO.slots[i].score;
                    String nameTemp = colorgameAIO.slots[i].name;

                    colorgameAIO.slots[i].name = colorgameAIO.slots[j].name;
                    colorgameAIO.slots[i].score = colorgameAIO.slots[j].score;
                    colorgameAIO.slots[j].name = nameTemp;
                    colorgameAIO.slots[j].score = scoreTemp;
                }
            }
        }

        // Each entry reads like "1- name\n(score 7)\n\n", numbered by rank after the sort.
        for(int i=0; i < colorgameAIO.playerCount; i++) {
            resultText += (i + 1) + "- " + colorgameAIO.slots[i].name + "\n(" + getString(R.string.score) + " " + colorgameAIO.slots[i].score + ")\n\n";
        }
        resultText = resultText;
        // In Arabic the "wins" word comes before the name; other languages put it after. Slot 0
        // holds the top score after the sort.
        if(Locale.getDefault().getLanguage().equalsIgnoreCase("ar"))
            winnerView.setText(getString(R.string.wins) + " " + colorgameAIO.slots[0].name);
        else
            winnerView.setText(colorgameAIO.slots[0].name + " " +  getString(R.string.wins));

            //Setup click dialog listener for players' score detail
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View info) {


                    // The dialog shows the ranking text built above and closes on its positive
                    // button.
                    g_2.a_2 builder = new g_2.a_2(resultActivitycolorAIO.this);
                    d_2 gravity = d_2.START;
                    builder.c = gravity;
                    builder.f = gravity;
                    builder.b = gravity;
                    builder.b(resultText);
                    builder.x = false;
                    builder.v = false;
                    builder.g(R.string.bashe);
                    builder.c(Color.parseColor("#000000"));
                    builder.D = Color.parseColor("#fbf7b8");
                    builder.s = new g_2.c_2() {
                        @Override
                        public void a(g_2 dialog, b_2 action) {
                            dialog.dismiss();
                        }
                    };
                    ColorUtil.applyColor("#0e5232", builder);

                }
            });

    }


    public void exit(View view)
    {
        Intent returnIntent = new Intent();
        returnIntent.setData(Uri.parse("exit"));
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Back is treated as "playagain", the same as the play-again button.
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
