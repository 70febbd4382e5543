/*
 * Shows the ranking after a car race for two to four players. onCreate builds one entry per player
 * from the static color totals in car_raceer_Activity, sorts them highest first, writes a numbered
 * text and picks a winner line, covering ties among the leaders. The detail view opens a dialog
 * showing that text. exit, playagain and back finish with a data URI that the race activity
 * handles in onActivityResult; back counts as play again.
 */
package telrolix.ir.twoplayers.car_racer_game;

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

public class resultActivitycar extends LocalizedActivity {

    /**
     * The sort swaps the name and score fields between entries instead of swapping the entries.
     */
    public class ScoreEntry {
        public String name;
        public int score;
    }
    public String resultText="";
    public TextView detailView,winnerView;
    public ScoreEntry[] scores;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_caraio);
        detailView = findViewById(R.id.tvdetail);
        winnerView =findViewById(R.id.tvwinner);



        // Two players get two slots, four get four, and any other count gets three. Yellow and
        // pink are always filled, green is added above 2 and blue above 3.
        if(car_raceer_Activity.playerCount==2){
            scores = new ScoreEntry[2];
        }
        else if(car_raceer_Activity.playerCount==4){
            scores = new ScoreEntry[4];
        }
        else{
            scores = new ScoreEntry[3];
        }
        ScoreEntry s1 = new ScoreEntry();
        s1.name = getString(R.string.yellow);
        s1.score = car_raceer_Activity.yellowScore;


        ScoreEntry s2 = new ScoreEntry();
        s2.name = getString(R.string.pink);
        s2.score = car_raceer_Activity.pinkScore;



        scores[0] = s1;
        scores[1] = s2;
        if(car_raceer_Activity.playerCount>2){


            ScoreEntry s3 = new ScoreEntry();
            s3.name = getString(R.string.green);
            s3.score = car_raceer_Activity.greenScore;

            scores[2] = s3;
        }
        if(car_raceer_Activity.playerCount>3){



            ScoreEntry  s4 = new ScoreEntry();
            s4.name = getString(R.string.blue);
            s4.score = car_raceer_Activity.blueScore;

            scores[3] = s4;
        }




        // Sorts in descending order and swaps only on a strictly lower score, so equal scores keep
        // the yellow, pink, green, blue order. For example, yellow 2, pink 5, green 5 becomes pink
        // 5, yellow 5, green 2.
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
            // Numbers are added before the text is joined, so lines start "1- ", "2- " and so on,
            // each followed by a blank line.
            resultText+=i+1+"- "+scores[i].name+", "+getString(R.string.score)+" "+scores[i].score+"\n\n";
        }
        // A strictly higher first score names one winner. For an Arabic locale the wins string
        // goes before the name.
        if(scores[0].score>scores[1].score){

            if(Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
                winnerView.setText(getString(R.string.wins) + " " + scores[0].name + " ");
            }
            else{
                winnerView.setText(scores[0].name + " " + getString(R.string.wins));
            }
        }
        else if(car_raceer_Activity.playerCount==2) {
            if (scores[0].score == scores[1].score) {
                winnerView.setText(getString(R.string.wowboth));
            }}
        else {
            // This branch runs only when playerCount is not 2, so the third slot exists. A tie for
            // first above third names both leaders, joined by a literal " and ".
            if(scores[0].score == scores[1].score && scores[1].score>scores[2].score){
                winnerView.setText(scores[0].name+" and "+scores[1].name+" "+getString(R.string.win));
            }
            // In a three-player race, three equal totals show the shared message.
            if((scores[0].score == scores[1].score && scores[1].score == scores[2].score)&& car_raceer_Activity.playerCount==3){
                winnerView.setText(getString(R.string.wow));
            }
            if(car_raceer_Activity.playerCount>3){

                // In a four-player race, a three-way tie above fourth names all three.
                if(scores[0].score == scores[1].score && scores[1].score == scores[2].score && scores[2].score>scores[3].score){
                    winnerView.setText(scores[0].name+" and "+scores[1].name+" and "+scores[2].name+" "+getString(R.string.win));
                }

            }
            // Four equal totals show the same message as a full three-way tie. Since the scores
            // are sorted, exactly one condition in this method matches each outcome, so the winner
            // line is always set.
            if(car_raceer_Activity.playerCount>3){
                if(scores[0].score == scores[1].score && scores[1].score == scores[2].score && scores[2].score == scores[3].score){
                    winnerView.setText(getString(R.string.wow));
                }
            }

        }
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                MaterialDialog.Builder builder = new MaterialDialog.Builder(resultActivitycar.this);
                builder.titleGravity = GravityEnum.START;
                builder.buttonsGravity = GravityEnum.START;
                builder.contentGravity = GravityEnum.START;
                // The dialog shows the ranked text built above. With cancel and auto dismiss off,
                // only the positive button closes it.
                builder.content(resultText);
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
     * "exit" makes the race activity finish as well.
     */
    public void exit(View v){
        Intent data = new Intent();
        data.setData(Uri.parse("exit"));
        setResult(RESULT_OK, data);
        finish();
    }
    /**
     * Back replies like playagain, so the race restarts instead of closing.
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
