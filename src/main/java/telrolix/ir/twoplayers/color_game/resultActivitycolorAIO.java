/*
 * Shows the ranking at the end of a color game round, read from the static colorgameAIO.slots and
 * colorgameAIO.playerCount. onCreate sorts those slots in place, builds the ranked text for the
 * detail dialog and puts the top name in the winner line. The exit, back and replay paths each
 * finish with a RESULT_OK intent whose data string, "exit" or "playagain", tells the calling
 * activity what to do next.
 */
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class resultActivitycolorAIO extends LocalizedActivity {

    public TextView detailView;
    public TextView winnerView;

    /**
     * Filled once by the loop in onCreate and used as the detail dialog content, so every tap on
     * the detail view shows this same text.
     */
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
                    // Because the fields move and not the slots, anything else holding a slot
                    // object from colorgameAIO.slots sees that object's name and score change
                    // after this sort.
                    String nameTemp = colorgameAIO.slots[i].name;

                    colorgameAIO.slots[i].name = colorgameAIO.slots[j].name;
                    colorgameAIO.slots[i].score = colorgameAIO.slots[j].score;
                    colorgameAIO.slots[j].name = nameTemp;
                    colorgameAIO.slots[j].score = scoreTemp;
                }
            }
        }

        for(int i=0; i < colorgameAIO.playerCount; i++) {
            // Each entry is the rank, a dash, the name, then the score label and value in
            // parentheses, then a blank line. With sorted scores 7 and 3, the text holds a "1- "
            // entry for the 7 slot and a "2- " entry for the 3 slot.
            resultText += (i + 1) + "- " + colorgameAIO.slots[i].name + "\n(" + getString(R.string.score) + " " + colorgameAIO.slots[i].score + ")\n\n";
        }
        // slots[0] holds the top score after the sort, so it is the named winner; with a tie on
        // top only one of the tied names shows. Arabic puts the wins text before the name, other
        // languages after it.
        if(Locale.getDefault().getLanguage().equalsIgnoreCase("ar"))
            winnerView.setText(getString(R.string.wins) + " " + colorgameAIO.slots[0].name);
        else
            winnerView.setText(colorgameAIO.slots[0].name + " " +  getString(R.string.wins));

            //Setup click dialog listener for players' score detail
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View info) {


                    MaterialDialog.Builder builder = new MaterialDialog.Builder(resultActivitycolorAIO.this);
                    GravityEnum gravity = GravityEnum.START;
                    builder.titleGravity = gravity;
                    builder.buttonsGravity = gravity;
                    builder.contentGravity = gravity;
                    builder.content(resultText);
                    builder.cancelable = false;
                    // With autoDismiss and cancelable both off, only the positive button closes
                    // the dialog, and its callback has to call dismiss itself.
                    builder.autoDismiss = false;
                    builder.positiveText(R.string.bashe);
                    builder.titleColor(Color.parseColor("#000000"));
                    builder.backgroundColor = Color.parseColor("#fbf7b8");
                    builder.onPositiveCallback = new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction action) {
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
     * Back reports "playagain" rather than leaving with no result, so pressing back acts like the
     * replay button.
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
