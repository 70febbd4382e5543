/*
 * Collects player names and the round count for a game with several players, then starts AIO with
 * them. onCreate takes the player count from the launching intent and the round count from
 * preferences, shows the matching name fields, and refills them from saved names through
 * loadnames. staralltogether is the start action. It resets AIO's static scores and times and
 * saves the round count and each name. It fills blank fields with a default label and copies the
 * final names into Avval's static fields, which the result screen reads. Then it launches AIO at
 * once or after a 500 ms delay. delnames clears the shown fields.
 */
package telrolix.ir.twoplayers.watchMind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.LocalizedActivity;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;

import app.colorgame.handlers.EditTextUtil;
import app.colorgame.handlers.PreferenceUtil;

import app.listeners.DecrementRoundClickListener;
import app.listeners.IncrementRoundClickListener;
import app.listeners.StartAioRunnable;

public class setnamesAndRounds extends LocalizedActivity {
    /**
     * Ten fixed name fields; field n goes with preference key "playern", string resource playern
     * and Avval.storedTextn.
     */
    public EditText player1Input, player2Input, player3Input, player4Input, player5Input, player6Input, player7Input, player8Input, player9Input, player10Input;
    public TextView roundText,increaseButton,decreaseButton ;
    /**
     * Defaults to 3 and is replaced by the "playerCount" extra when present. It decides which
     * fields show, which are saved and which reach Avval.
     */
    public int playerCount = 3;
    /**
     * Loaded from preference "multi_gameround" with 3 as fallback and shown in roundText. When
     * starting, it is read back from that text.
     */
    public int roundCount = 3;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setnames_and_rounds);
        // getSupportActionBar returns null when the theme has no action bar, hence the check.
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        TextView txtstart = (TextView) findViewById(R.id.txt_start);
        TextView txtstartalone = (TextView) findViewById(R.id.txt_startalone);


        // Without the extra, the field default of 3 stays.
        if (getIntent().hasExtra("playerCount")) {
            playerCount = getIntent().getIntExtra("playerCount", 3);
        }
        roundCount = Application.getInstance().preferences.getInt("multi_gameround",3);
        roundText = (TextView) findViewById(R.id.tv_round);
        increaseButton = (TextView) findViewById(R.id.tv_increase);
        decreaseButton = (TextView) findViewById(R.id.tv_decrease);

        // Round changes reach the game only through roundText, which staralltogether parses when
        // starting.
        increaseButton.setOnClickListener(new IncrementRoundClickListener(this));
        decreaseButton.setOnClickListener(new DecrementRoundClickListener(this));

        player1Input = (EditText) findViewById(R.id.ed1);
        player2Input = (EditText) findViewById(R.id.ed2);
        player3Input = (EditText) findViewById(R.id.ed3);
        player4Input = (EditText) findViewById(R.id.ed4);
        player5Input = (EditText) findViewById(R.id.ed5);
        player6Input = (EditText) findViewById(R.id.ed6);
        player7Input = (EditText) findViewById(R.id.ed7);
        player8Input = (EditText) findViewById(R.id.ed8);
        player9Input = (EditText) findViewById(R.id.ed9);
        player10Input = (EditText) findViewById(R.id.ed10);

        // Every field starts GONE, taking no layout space, and the checks below reveal them
        // cumulatively.
        player1Input.setVisibility(View.GONE);
        player2Input.setVisibility(View.GONE);
        player3Input.setVisibility(View.GONE);
        player4Input.setVisibility(View.GONE);
        player5Input.setVisibility(View.GONE);
        player6Input.setVisibility(View.GONE);
        player7Input.setVisibility(View.GONE);
        player8Input.setVisibility(View.GONE);
        player9Input.setVisibility(View.GONE);
        player10Input.setVisibility(View.GONE);

        if(playerCount >=2){player1Input.setVisibility(View.VISIBLE);player2Input.setVisibility(View.VISIBLE);}
        // An odd count shows the next field as INVISIBLE, so it keeps its layout space without
        // being seen. loadnames and delnames only touch VISIBLE fields, so they skip it. Example:
        // 3 players shows fields 1 to 3, hides field 4 as INVISIBLE and leaves 5 to 10 GONE. With
        // 4 players, the next check turns field 4 VISIBLE.
        if(playerCount >=3){player3Input.setVisibility(View.VISIBLE); player4Input.setVisibility(View.INVISIBLE);}
        if(playerCount >=4){player4Input.setVisibility(View.VISIBLE);}
        if(playerCount >=5){player5Input.setVisibility(View.VISIBLE); player6Input.setVisibility(View.INVISIBLE);}
        if(playerCount >=6){player6Input.setVisibility(View.VISIBLE);}
        if(playerCount >=7){player7Input.setVisibility(View.VISIBLE); player8Input.setVisibility(View.INVISIBLE);}
        if(playerCount >=8){player8Input.setVisibility(View.VISIBLE);}
        if(playerCount >=9){player9Input.setVisibility(View.VISIBLE); player10Input.setVisibility(View.INVISIBLE);}
        if(playerCount >=10){player10Input.setVisibility(View.VISIBLE);}

        roundText.setText("" + roundCount );
        // Passed null because loadnames ignores its view argument. It must run after the
        // visibility settings, since it fills only VISIBLE fields.
        loadnames(null);

    }

    /**
     * Order matters: names are saved and defaults filled in before the Avval copies, so Avval
     * receives the default labels for counted fields left blank.
     */
    public void staralltogether(View view) {
        // Set when any counted field was blank and got a default label; it chooses between
        // starting now and starting after 500 ms.
        boolean doinganimation = false;
        // AIO's statics hold values from any earlier game, so they are zeroed before a new one.
        AIO.mainWinner = 0;
        AIO.p1sTotal = 0;AIO.p2sTotal = 0;AIO.p3sTotal = 0;AIO.p4sTotal = 0;AIO.p5sTotal = 0;AIO.p6sTotal = 0;AIO.p7sTotal = 0;AIO.p8sTotal = 0;AIO.p9sTotal = 0;AIO.p10sTotal = 0;
        AIO.p1sWins = 0;AIO.p2sWins = 0;AIO.p3sWins = 0;AIO.p4sWins = 0;AIO.p5sWins = 0;AIO.p6sWins = 0;AIO.p7sWins = 0;AIO.p8sWins = 0;AIO.p9sWins = 0;AIO.p10sWins = 0;

        // In this class roundText is only set from an int, so the parse expects plain digits;
        // other text would throw NumberFormatException.
        roundCount =  Integer.parseInt(roundText.getText().toString());
        // Saved so the next onCreate opens with this round count.
        Application.getInstance().preferencesEditor.putInt("multi_gameround", roundCount); Application.getInstance().preferencesEditor.apply();

        // A blank field shows the default label but stores "" in preferences. loadnames skips
        // empty saved values, so next time the field stays blank instead of restoring the label.
        if(EditTextUtil.isEmpty(player1Input)){

            player1Input.setText(getString(R.string.player1));
            Application.getInstance().preferencesEditor.putString("player1", ""); Application.getInstance().preferencesEditor.apply();
            doinganimation = true;}

        else{
            // apply is called on the editor reached through the object that saveText returns.
            PreferenceUtil.saveText(player1Input, Application.getInstance().preferencesEditor, "player1").preferencesEditor.apply();

        }

        if(EditTextUtil.isEmpty(player2Input)){
            player2Input.setText(getString(R.string.player2)); Application.getInstance().preferencesEditor.putString("player2", "");Application.getInstance().preferencesEditor.apply();
            doinganimation = true;}
        else{
            PreferenceUtil.saveText(player2Input, Application.getInstance().preferencesEditor, "player2").preferencesEditor.apply();

        }

        // Fields 3 to 10 are read only when playerCount reaches them. Fields 1 and 2 are always read
        // and saved.
        if(playerCount >=3){
            // Fields 3 to 10 follow the same pattern as fields 1 and 2: default label with ""
            // saved, or the typed name saved.
            if(EditTextUtil.isEmpty(player3Input)){
                player3Input.setText(getString(R.string.player3)); Application.getInstance().preferencesEditor.putString("player3", "");Application.getInstance().preferencesEditor.apply();
                doinganimation = true;}
            else{
                PreferenceUtil.saveText(player3Input, Application.getInstance().preferencesEditor, "player3").preferencesEditor.apply();

            }
        }
        if(playerCount >=4){
            if(EditTextUtil.isEmpty(player4Input)){
                player4Input.setText(getString(R.string.player4)); Application.getInstance().preferencesEditor.putString("player4", "");Application.getInstance().preferencesEditor.apply();
                doinganimation = true;}
            else{
                PreferenceUtil.saveText(player4Input, Application.getInstance().preferencesEditor, "player4").preferencesEditor.apply();

            }
        }
        if(playerCount >=5){
            if(EditTextUtil.isEmpty(player5Input)){player5Input.setText(getString(R.string.player5)); Application.getInstance().preferencesEditor.putString("player5", "");Application.getInstance().preferencesEditor.apply();
                doinganimation = true;}
            else{
                PreferenceUtil.saveText(player5Input, Application.getInstance().preferencesEditor, "player5").preferencesEditor.apply();

            }
        }
        if(playerCount >=6){
            if(EditTextUtil.isEmpty(player6Input)){player6Input.setText(getString(R.string.player6)); Application.getInstance().preferencesEditor.putString("player6", "");Application.getInstance().preferencesEditor.apply();
                doinganimation = true;}
            else{
                PreferenceUtil.saveText(player6Input, Application.getInstance().preferencesEditor, "player6").preferencesEditor.apply();

            }
        }
        if(playerCount >=7){
            if(EditTextUtil.isEmpty(player7Input)){player7Input.setText(getString(R.string.player7)); Application.getInstance().preferencesEditor.putString("player7", "");Application.getInstance().preferencesEditor.apply();
                doinganimation = true;}
            else{
                PreferenceUtil.saveText(player7Input, Application.getInstance().preferencesEditor, "player7").preferencesEditor.apply();

            }
        }
        if(playerCount >=8){
            if(EditTextUtil.isEmpty(player8Input)){player8Input.setText(getString(R.string.player8)); Application.getInstance().preferencesEditor.putString("player8", "");Application.getInstance().preferencesEditor.apply();
                doinganimation = true;}
            else{
                PreferenceUtil.saveText(player8Input, Application.getInstance().preferencesEditor, "player8").preferencesEditor.apply();

            }
        }
        if(playerCount >=9){
            if(EditTextUtil.isEmpty(player9Input)){player9Input.setText(getString(R.string.player9)); Application.getInstance().preferencesEditor.putString("player9", "");Application.getInstance().preferencesEditor.apply();
                doinganimation = true;}
            else{
                PreferenceUtil.saveText(player9Input, Application.getInstance().preferencesEditor, "player9").preferencesEditor.apply();

            }
        }
        if(playerCount >=10){
            if(EditTextUtil.isEmpty(player10Input)){player10Input.setText(getString(R.string.player10)); Application.getInstance().preferencesEditor.putString("player10", "");Application.getInstance().preferencesEditor.apply();
                doinganimation = true;}
            else{
                PreferenceUtil.saveText(player10Input, Application.getInstance().preferencesEditor, "player10").preferencesEditor.apply();

            }
        }

        // Copied after defaults are filled in. Fields 1 to 3 are copied whatever the count and the
        // others only when counted, so higher Avval slots are left as they were.
        Avval.storedText1 = player1Input.getText().toString();
        Avval.storedText2 = player2Input.getText().toString();
        Avval.storedText3 = player3Input.getText().toString();
        if(playerCount >=4)Avval.storedText4 = player4Input.getText().toString();
        if(playerCount >=5)Avval.storedText5 = player5Input.getText().toString();
        if(playerCount >=6)Avval.storedText6 = player6Input.getText().toString();
        if(playerCount >=7)Avval.storedText7 = player7Input.getText().toString();
        if(playerCount >=8)Avval.storedText8 = player8Input.getText().toString();
        if(playerCount >=9)Avval.storedText9 = player9Input.getText().toString();
        if(playerCount >=10)Avval.storedText10 = player10Input.getText().toString();

        // With no defaults filled in, AIO starts at once with the count and round extras and this
        // screen finishes. Otherwise StartAioRunnable is posted to run 500 ms later on this
        // thread's looper.
        if(!doinganimation){
            Intent intent = new Intent(this, AIO.class);
            intent.putExtra("playerCount", playerCount);
            intent.putExtra("gameRound", roundCount);
            this.startActivity(intent);
            finish();
        } else new Handler().postDelayed(new StartAioRunnable(this), 500);

    }

    /**
     * Clears only VISIBLE fields, so an INVISIBLE or GONE field keeps its text. Saved preferences
     * are left untouched until the next start.
     */
    public void delnames ( View view)
    {
        if(player1Input.getVisibility() == View.VISIBLE) player1Input.setText("");
        if(player2Input.getVisibility() == View.VISIBLE)  player2Input.setText("");
        if(player3Input.getVisibility() == View.VISIBLE)  player3Input.setText("");
        if(player4Input.getVisibility() == View.VISIBLE)  player4Input.setText("");
        if(player5Input.getVisibility() == View.VISIBLE)  player5Input.setText("");
        if(player6Input.getVisibility() == View.VISIBLE)  player6Input.setText("");
        if(player7Input.getVisibility() == View.VISIBLE)  player7Input.setText("");
        if(player8Input.getVisibility() == View.VISIBLE)  player8Input.setText("");
        if(player9Input.getVisibility() == View.VISIBLE)  player9Input.setText("");
        if(player10Input.getVisibility() == View.VISIBLE)  player10Input.setText("");
    }
    /**
     * Restores saved names only into VISIBLE fields and only when the saved value is non-empty. A
     * missing value or one saved as "" leaves the field's current text as it is.
     */
    public void loadnames ( View view)
    {

        if(player1Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player1", "");
            if (!TextUtils.isEmpty(playerName)) {
                player1Input.setText(playerName);
            }
        }
        if(player2Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player2", "");
            if (!TextUtils.isEmpty(playerName)) {
                player2Input.setText(playerName);
            }
        }
        if(player3Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player3", "");
            if (!TextUtils.isEmpty(playerName)) {
                player3Input.setText(playerName);
            }
        }
        if(player4Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player4", "");
            if (!TextUtils.isEmpty(playerName)) {
                player4Input.setText(playerName);
            }
        }
        if(player5Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player5", "");
            if (!TextUtils.isEmpty(playerName)) {
                player5Input.setText(playerName);
            }
        }
        if(player6Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player6", "");
            if (!TextUtils.isEmpty(playerName)) {
                player6Input.setText(playerName);
            }
        }
        if(player7Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player7", "");
            if (!TextUtils.isEmpty(playerName)) {
                player7Input.setText(playerName);
            }
        }
        if(player8Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player8", "");
            if (!TextUtils.isEmpty(playerName)) {
                player8Input.setText(playerName);
            }
        }
        if(player9Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player9", "");
            if (!TextUtils.isEmpty(playerName)) {
                player9Input.setText(playerName);
            }
        }
        if(player10Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player10", "");
            if (!TextUtils.isEmpty(playerName)) {
                player10Input.setText(playerName);
            }
        }

        // toggleSoftInput flips the keyboard state, so when the manager is active this can hide a
        // keyboard that is already shown, not only show one.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


}
