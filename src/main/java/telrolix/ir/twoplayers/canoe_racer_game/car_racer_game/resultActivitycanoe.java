/*
 * Shows the result of a canoe race between the blue and red teams. onCreate reads the static
 * totals from canoe_raceer_Activity, sorts them highest first, builds a ranked text and sets the
 * winner line. Tapping the detail view opens a dialog showing that ranked text. exit, playagain
 * and the back key each finish with a data URI that the race activity reads in onActivityResult.
 */
package telrolix.ir.twoplayers.canoe_racer_game.car_racer_game;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.LocalizedActivity;

import telrolix.ir.twoplayers.R;

import app.canoe.ColorUtil;

import java.util.Locale;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class resultActivitycanoe extends LocalizedActivity {

    /**
     * A name and score pair. The sort swaps these two fields between entries rather than swapping
     * the entries themselves.
     */
    public class ScoreEntry {
        public String name;
        public int score;
    }
    /**
     * Starts empty so that onCreate can append one line per entry.
     */
    public String resultText="";
    public TextView detailView,winnerView;
    public ScoreEntry[] scores;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_canoe);
        detailView = findViewById(R.id.tvdetail);
        winnerView =findViewById(R.id.tvwinner);



        // A count of 4 and a count of 6 both get two slots, one for blue and one for red.
        if(canoe_raceer_Activity.playerCount==4){
            scores = new ScoreEntry[2];
        }
        else if(canoe_raceer_Activity.playerCount==6){
            scores = new ScoreEntry[2];
        }
        ScoreEntry s1 = new ScoreEntry();
        s1.name =getString(R.string.blue);
        s1.score = canoe_raceer_Activity.blueScore;


        ScoreEntry s2 = new ScoreEntry();
        s2.name = getString(R.string.red);
        s2.score = canoe_raceer_Activity.redScore;



        scores[0] = s1;
        scores[1] = s2;


        // Sorts in descending order and swaps only when an entry has a strictly lower score, so a
        // tie keeps blue ahead of red. For example, blue 3 and red 5 become red 5 and blue 3.
        for(int i=0;i<scores.length;i++){
            for(int j=i+1;j<scores.length;j++){
                if(scores[i].score<scores[j].score){

                    int tempScore = scores[i].score;
                    String tempName = scores[i].name;

                    scores[i].name = scores[j].name;
                    scores[i].score = scores[j].score;


                    scores[j].name = tempName;
                    scores[j].score = tempScore;
                }
            }
        }

        for(int i=0;i<scores.length;i++){
            // i+1 is added as numbers before the text is joined, so the lines start with "1- " and
            // "2- ". Each line ends with a blank line.
            resultText+=i+1+"- "+scores[i].name+", "+getString(R.string.score)+" "+scores[i].score+"\n\n";
        }
        if(scores[0].score>scores[1].score){
            // For an Arabic locale the wins string goes before the name, otherwise after it.
            if(Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
                winnerView.setText(getString(R.string.wins) + " " + scores[0].name + " ");
            }
            else {
                winnerView.setText(scores[0].name + " " + getString(R.string.wins));
            }
        }
        else if(scores[1].score>scores[0].score){
            if(Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
                winnerView.setText(getString(R.string.wins)+" "+scores[1].name+" ");
            }
            else {
                winnerView.setText(scores[1].name+" " +getString(R.string.wins));
            }
        }
        else if(scores[0].score==scores[1].score){
            // Equal totals show a shared message instead of a name.
            winnerView.setText(getString(R.string.wowboth));
        }



        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                MaterialDialog.Builder builder = new MaterialDialog.Builder(resultActivitycanoe.this);
                builder.titleGravity = GravityEnum.START;
                builder.buttonsGravity = GravityEnum.START;
                builder.contentGravity = GravityEnum.START;
                builder.content(resultText);
                // Cancel and auto dismiss are off, so only the positive button closes the dialog.
                builder.cancelable = false;
                builder.autoDismiss = false;
                builder.positiveText(R.string.bashe);
                builder.titleColor(Color.parseColor("#000000"));
                builder.backgroundColor = Color.parseColor("#fbf7b8");
                builder.onPositiveCallback = new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                };
                ColorUtil.applyColor("#0e5232", builder);
            }
        });
    }
    /**
     * The reply words "exit" and "playagain" must match the words the race activity compares,
     * ignoring case.
     */
    public void exit(View v){
        Intent data = new Intent();
        data.setData(Uri.parse("exit"));
        setResult(RESULT_OK, data);
        finish();
    }
    /**
     * Back sends the same reply as playagain, so leaving by back restarts the race rather than
     * closing it.
     */
    @Override
    public void onBackPressed() {

        Intent data = new Intent();
        data.setData(Uri.parse("playagain"));
        setResult(RESULT_OK, data);
        finish();
    }
    public void playagain(View v) {
        Intent data = new Intent();
        data.setData(Uri.parse("playagain"));
        setResult(RESULT_OK, data);
        finish();
    }



}
