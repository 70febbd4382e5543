/*
 * Shows the final standings of a game for several players. onCreate copies each player's name from
 * Avval, and their win count and summed time from AIO's static fields, into PlayerResult entries.
 * It then orders them by score and then time, builds a numbered text of every standing into
 * resultText, and names the first entry as the winner. Tapping the detail view sets up a dialog
 * builder with that text. The screen ends through exit, playagain or the back key, and each
 * returns RESULT_OK with an intent whose data is either "exit" or "playagain", so the caller tells
 * the choices apart by that data.
 */
package telrolix.ir.twoplayers.watchMind;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.LocalizedActivity;

import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;

import app.canoe.ColorUtil;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class resultActivityAIO extends LocalizedActivity
{
    /**
     * Cleared and rebuilt on each onCreate; after sorting, index 0 holds the winner.
     */
    public List<PlayerResult> results =new ArrayList<PlayerResult>();
    public TextView winnerView;
    public TextView detailView;
    /**
     * Grows row by row in onCreate and is read later by the detail click handler.
     */
    public String resultText = "";


    /**
     * Mutable row for one player; the sort swaps these field values in place and never reorders
     * the list itself.
     */
    public class PlayerResult {
        public String playerName;
        public int score;
        public int timeMs;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_aio);
        detailView = (TextView) findViewById(R.id.tvdetail);
        winnerView = (TextView) findViewById(R.id.tvwinner);
        results.clear();
        // Slot i reads the numbered statics for player i+1. Only indices 0 to 9 are mapped, so a
        // slot past 9 would keep a null name and zero values.
        for(int i = 0; i < AIO.playerCount ; i++){

            PlayerResult player = new PlayerResult();

            if(i==0){player.playerName = Avval.storedText1; player.score = AIO.p1sWins; player.timeMs = AIO.p1sTotal;}
            if(i==1){player.playerName = Avval.storedText2; player.score = AIO.p2sWins; player.timeMs = AIO.p2sTotal;}
            if(i==2){player.playerName = Avval.storedText3; player.score = AIO.p3sWins; player.timeMs = AIO.p3sTotal;}
            if(i==3){player.playerName = Avval.storedText4; player.score = AIO.p4sWins; player.timeMs = AIO.p4sTotal;}
            if(i==4){player.playerName = Avval.storedText5; player.score = AIO.p5sWins; player.timeMs = AIO.p5sTotal;}
            if(i==5){player.playerName = Avval.storedText6; player.score = AIO.p6sWins; player.timeMs = AIO.p6sTotal;}
            if(i==6){player.playerName = Avval.storedText7; player.score = AIO.p7sWins; player.timeMs = AIO.p7sTotal;}
            if(i==7){player.playerName = Avval.storedText8; player.score = AIO.p8sWins; player.timeMs = AIO.p8sTotal;}
            if(i==8){player.playerName = Avval.storedText9; player.score = AIO.p9sWins; player.timeMs = AIO.p9sTotal;}
            if(i==9){player.playerName = Avval.storedText10; player.score = AIO.p10sWins; player.timeMs = AIO.p10sTotal;}

            results.add(player);
        }
        // Exchange sort into descending score, with equal scores putting the smaller time first.
        // Example: A has score 2 and 3000 ms, B has score 2 and 2500 ms; A's time is greater, so
        // the two swap and B ranks ahead.
        for(int i = 0; i < AIO.playerCount; i++){
            for(int j = i+1; j< AIO.playerCount; j++){
                if((results.get(i).score < results.get(j).score) || (results.get(i).score == results.get(j).score && results.get(i).timeMs > results.get(j).timeMs) ){
                    int tempScore = results.get(i).score;
                    int temptime = results.get(i).timeMs;
                    String tempName = results.get(i).playerName;

                    results.get(i).playerName = results.get(j).playerName;
                    results.get(i).timeMs = results.get(j).timeMs;
                    results.get(i).score = results.get(j).score;

                    results.get(j).playerName = tempName;
                    results.get(j).score = tempScore;
                    results.get(j).timeMs = temptime;

                }
            }
        }

        // Each pass starts from the text built so far, so resultText ends holding every row in
        // rank order, each as rank, "- ", name, then score and accuracy in parentheses, followed
        // by a blank line.
        for(int i = 0; i < AIO.playerCount; i++) {
            StringBuilder line = new StringBuilder().append(resultText).append(i+1).append("- ").append(results.get(i).playerName).append("\n(")
                    .append(getString(R.string.score)).append(" ").append(results.get(i).score).append(", ").append(getString(R.string.accuracy)).append(" ");
            // under one second shown in ms, otherwise in seconds
            int timeMs = results.get(i).timeMs;
            String accuracy = timeMs < 1000 ? timeMs + "ms" : "";
            if (timeMs >= 1000) {
                int seconds = timeMs / 1000;
                // Example: 2045 ms gives seconds 2 and remainder 45, padded to three digits as
                // "2.045s", while 850 ms stays "850ms". Locale.ROOT keeps these digits ASCII
                // whatever the device locale is.
                accuracy = seconds + "." + String.format(java.util.Locale.ROOT, "%03d", timeMs - seconds * 1000) + "s";
            }
            resultText = line.append(accuracy).append(")\n\n").toString();

        }

        resultText += "";



        // For Arabic the wins label comes before the name, otherwise after it. results.get(0)
        // needs at least one player, or this throws.
        if(java.util.Locale.getDefault().getLanguage().equalsIgnoreCase("ar"))
        {
            winnerView.setText(new StringBuilder().append(getString(R.string.wins)).append(" ").append(results.get(0).playerName).toString());
        }else {
            winnerView.setText(new StringBuilder().append(results.get(0).playerName).append(" ").append(getString(R.string.wins)).toString());

        }


        detailView.setOnClickListener(new View.OnClickListener()
        {


            @Override
            public void onClick(View arg0)
            {
                // The content is the finished resultText. With cancelable false, back or an
                // outside touch does not close the dialog, and with autoDismiss false the positive
                // callback has to dismiss it itself.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(resultActivityAIO.this);
                GravityEnum gravity = GravityEnum.START;
                builder.titleGravity = gravity;
                builder.buttonsGravity = gravity;
                builder.contentGravity = gravity;
                builder.content(resultText);
                builder.titleColor(Color.parseColor("#000000"));
                builder.cancelable = false;
                builder.autoDismiss = false;
                builder.positiveText(R.string.bashe);
                builder.backgroundColor = Color.parseColor("#fbf7b8");
                builder.onPositiveCallback = new MaterialDialog.SingleButtonCallback() {
                    @Override public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                };
                ColorUtil.applyColor("#0e5232", builder);
            }

        });



    }

    /**
     * Returns data "exit", which differs from the "playagain" that playagain and onBackPressed
     * return.
     */
    public void exit(View view) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("exit"));
        setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * The back key gives the same result as playagain, not the same result as exit.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("playagain"));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void playagain(View view) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("playagain"));
        setResult(RESULT_OK, intent);
        finish();

    }


}
