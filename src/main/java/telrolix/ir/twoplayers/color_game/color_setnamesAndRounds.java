/*
 * Sets up the multi-player color game. onCreate shows one name field for each of playerCount
 * players (an intent extra, default 3) and reads the round count from "multi_colorgameround"
 * (default 10). It also attaches the round increment and decrement listeners and prefills names
 * saved earlier. staralltogether saves the round count and the names, and copies the names into
 * Avval's static fields. It then either launches colorgameAIO with the count and rounds, or, if
 * any field was empty, fills in default names and posts StartGameRunnable after 500 ms.
 */
package telrolix.ir.twoplayers.color_game;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.LocalizedActivity;

import app.colorgame.handlers.EditTextUtil;
import app.colorgame.handlers.PreferenceUtil;
import app.colorgame.handlers.RoundDecrementListener;
import app.colorgame.handlers.RoundIncrementListener;
import app.colorgame.handlers.StartGameRunnable;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.Avval;
import telrolix.ir.twoplayers.R;

public class color_setnamesAndRounds extends LocalizedActivity {

    /**
     * The round count lives only as this view's text. staralltogether parses it back with
     * Integer.parseInt.
     */
    public TextView roundText;
    /**
     * The ten name fields are in on-screen order. Field n belongs to player n and to the
     * preference key "player" followed by n.
     */
    public EditText player1Input, player2Input, player3Input, player4Input, player5Input, player6Input, player7Input;
    public EditText player8Input, player9Input, player10Input;
    public TextView increaseView;
    public TextView decreaseView;


    /**
     * Replaced by the "playerCount" extra when the launching intent carries one.
     */
    public int playerCount = 3;
    /**
     * Loaded from the preference in onCreate and overwritten from roundText when starting.
     */
    public int gameRound = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_color_setnames_and_rounds);


        if (getIntent().hasExtra("playerCount")) {
            playerCount = getIntent().getIntExtra("playerCount", 3);
        }


        gameRound = Application.getInstance().preferences.getInt("multi_colorgameround", 10);
        roundText = (TextView) findViewById(R.id.tv_round);
        increaseView = (TextView) findViewById(R.id.tv_increase);
        decreaseView = (TextView) findViewById(R.id.tv_decrease);


        // Setting the listeners
        increaseView.setOnClickListener(new RoundIncrementListener(this));
        decreaseView.setOnClickListener(new RoundDecrementListener(this));

        TextView txtstart = (TextView) findViewById(R.id.txt_start);
        TextView txtstartalone = (TextView) findViewById(R.id.txt_startalone);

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


        // Every field starts GONE, and the checks below reveal fields by count. With playerCount
        // below 2, every field stays hidden.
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

        if (playerCount >= 2) {

            player1Input.setVisibility(View.VISIBLE);
            player2Input.setVisibility(View.VISIBLE);
        }
        // An odd count makes the next field INVISIBLE, which keeps its space in the row, and the
        // next check turns it VISIBLE. For playerCount 5, fields 1 to 5 are visible, 6 is
        // INVISIBLE and 7 to 10 stay GONE.
        if (playerCount >= 3) {
            player3Input.setVisibility(View.VISIBLE);
            player4Input.setVisibility(View.INVISIBLE);
        }
        if (playerCount >= 4) {
            player4Input.setVisibility(View.VISIBLE);

        }
        if (playerCount >= 5) {
            player5Input.setVisibility(View.VISIBLE);
            player6Input.setVisibility(View.INVISIBLE);
        }
        if (playerCount >= 6) {
            player6Input.setVisibility(View.VISIBLE);

        }
        if (playerCount >= 7) {
            player7Input.setVisibility(View.VISIBLE);
            player8Input.setVisibility(View.INVISIBLE);
        }
        if (playerCount >= 8) {
            player8Input.setVisibility(View.VISIBLE);

        }
        if (playerCount >= 9) {
            player9Input.setVisibility(View.VISIBLE);
            player10Input.setVisibility(View.INVISIBLE);
        }
        if (playerCount >= 10) {
            player10Input.setVisibility(View.VISIBLE);

        }


        roundText.setText(gameRound + "");


        // Runs after the visibility checks, because loadnames fills only VISIBLE fields.
        loadnames(null);


    }


    public void staralltogether(View view) {
        // Becomes 1 when any name field is empty, which changes how the game is started at the
        // end.
        int flagempty = 0;
        // Throws NumberFormatException if roundText does not hold a plain integer.
        gameRound = Integer.parseInt(roundText.getText().toString());
        // The round count is saved before any name handling, so it is kept even if start is
        // delayed.
        Application.getInstance().preferencesEditor.putInt("multi_colorgameround", gameRound);
        Application.getInstance().preferencesEditor.apply();




        // An empty field gets the localized default name, while the stored key is set to "" so the
        // default is not saved as a real name. A filled field is written through
        // PreferenceUtil.saveText under "player1".
        if (EditTextUtil.isEmpty(player1Input)) {
            player1Input.setText(getString(R.string.player1));
            Application.getInstance().preferencesEditor.putString("player1", "");
            Application.getInstance().preferencesEditor.apply();
            flagempty = 1;

        } else {
            SharedPreferences.Editor editor = Application.getInstance().preferencesEditor;
            PreferenceUtil.saveText(player1Input, editor, "player1").preferencesEditor.apply();
        }

        // Players 1 and 2 are always handled, whatever playerCount is.
        if (EditTextUtil.isEmpty(player2Input)) {
            player2Input.setText(getString(R.string.player2));
            Application.getInstance().preferencesEditor.putString("player2", "");
            Application.getInstance().preferencesEditor.apply();
            flagempty = 1;
        } else {
            SharedPreferences.Editor editor = Application.getInstance().preferencesEditor;
            PreferenceUtil.saveText(player2Input, editor, "player2").preferencesEditor.apply();
        }

        // Names 3 to 10 are handled only when playerCount reaches them.
        if (playerCount >= 3) {
            // Same rule as player 1: an empty field gets the default name and an empty stored
            // value, and a filled field is saved.
            if (EditTextUtil.isEmpty(player3Input)) {

                player3Input.setText(getString(R.string.player3));
                Application.getInstance().preferencesEditor.putString("player3", "");
                Application.getInstance().preferencesEditor.apply();
                flagempty = 1;
            } else {
                SharedPreferences.Editor editor = Application.getInstance().preferencesEditor;
                PreferenceUtil.saveText(player3Input, editor, "player3").preferencesEditor.apply();
            }
        }
        // Each block from here on runs only when playerCount reaches that player. Fields beyond
        // the count keep their preference values.
        if (playerCount >= 4) {
            if (EditTextUtil.isEmpty(player4Input)) {
                player4Input.setText(getString(R.string.player4));
                Application.getInstance().preferencesEditor.putString("player4", "");
                Application.getInstance().preferencesEditor.apply();
                flagempty = 1;
            } else {
                SharedPreferences.Editor editor = Application.getInstance().preferencesEditor;
                PreferenceUtil.saveText(player4Input, editor, "player4").preferencesEditor.apply();
            }
        }


        if (playerCount >= 5) {
            if (EditTextUtil.isEmpty(player5Input)) {
                player5Input.setText(getString(R.string.player5));
                Application.getInstance().preferencesEditor.putString("player5", "");
                Application.getInstance().preferencesEditor.apply();
                flagempty = 1;
            } else {
                SharedPreferences.Editor editor = Application.getInstance().preferencesEditor;
                PreferenceUtil.saveText(player5Input, editor, "player5").preferencesEditor.apply();
            }
        }

        if (playerCount >= 6) {
            if (EditTextUtil.isEmpty(player6Input)) {
                player6Input.setText(getString(R.string.player6));
                Application.getInstance().preferencesEditor.putString("player6", "");
                Application.getInstance().preferencesEditor.apply();
                flagempty = 1;
            } else {
                SharedPreferences.Editor editor = Application.getInstance().preferencesEditor;
                PreferenceUtil.saveText(player6Input, editor, "player6").preferencesEditor.apply();
            }
        }

        if (playerCount >= 7) {
            if (EditTextUtil.isEmpty(player7Input)) {
                player7Input.setText(getString(R.string.player7));
                Application.getInstance().preferencesEditor.putString("player7", "");
                Application.getInstance().preferencesEditor.apply();
                flagempty = 1;
            } else {
                SharedPreferences.Editor editor = Application.getInstance().preferencesEditor;
                PreferenceUtil.saveText(player7Input, editor, "player7").preferencesEditor.apply();
            }
        }

        if (playerCount >= 8) {
            if (EditTextUtil.isEmpty(player8Input)) {
                player8Input.setText(getString(R.string.player8));
                Application.getInstance().preferencesEditor.putString("player8", "");
                Application.getInstance().preferencesEditor.apply();
                flagempty = 1;
            } else {
                SharedPreferences.Editor editor = Application.getInstance().preferencesEditor;
                PreferenceUtil.saveText(player8Input, editor, "player8").preferencesEditor.apply();
            }
        }

        if (playerCount >= 9) {
            if (EditTextUtil.isEmpty(player9Input)) {
                player9Input.setText(getString(R.string.player9));
                Application.getInstance().preferencesEditor.putString("player9", "");
                Application.getInstance().preferencesEditor.apply();
                flagempty = 1;
            } else {
                SharedPreferences.Editor editor = Application.getInstance().preferencesEditor;
                PreferenceUtil.saveText(player9Input, editor, "player9").preferencesEditor.apply();
            }
        }

        // For playerCount 10, this last block handles the tenth field, with the same empty and
        // filled rules.
        if (playerCount >= 10) {
            if (EditTextUtil.isEmpty(player10Input)) {
                player10Input.setText(getString(R.string.player10));
                Application.getInstance().preferencesEditor.putString("player10", "");
                Application.getInstance().preferencesEditor.apply();
                flagempty = 1;
            } else {
                SharedPreferences.Editor editor = Application.getInstance().preferencesEditor;
                PreferenceUtil.saveText(player10Input, editor, "player10").preferencesEditor.apply();
            }
        }


        // The copy happens after the defaults are filled in, so Avval receives a default name
        // rather than an empty string. storedText3 is copied whatever playerCount is. storedText4
        // to storedText10 are set only up to playerCount, so higher slots keep whatever they held
        // before.
        Avval.storedText1 = player1Input.getText().toString();
        Avval.storedText2 = player2Input.getText().toString();
        Avval.storedText3 = player3Input.getText().toString();
        if (playerCount >= 4)
            Avval.storedText4 = player4Input.getText().toString();
        if (playerCount >= 5)
            Avval.storedText5 = player5Input.getText().toString();
        if (playerCount >= 6)
            Avval.storedText6 = player6Input.getText().toString();
        if (playerCount >= 7)
            Avval.storedText7 = player7Input.getText().toString();
        if (playerCount >= 8)
            Avval.storedText8 = player8Input.getText().toString();
        if (playerCount >= 9)
            Avval.storedText9 = player9Input.getText().toString();
        if (playerCount >= 10)
            Avval.storedText10 = player10Input.getText().toString();


        // With no empty field, colorgameAIO starts at once with the player count and round count.
        // finish() removes this screen from the back stack.
        if (flagempty == 0) {
            Intent i = new Intent(this, colorgameAIO.class);
            i.putExtra("playerCount", playerCount);
            i.putExtra("gameRound", gameRound);
            startActivity(i);
            finish();

        } else {

            // StartGameRunnable gets this activity and runs after 500 ms, while the default names
            // just written into the empty fields are on screen.
            Handler handler = new Handler();
            handler.postDelayed(new StartGameRunnable(this), 500);
        }


    }


    @Override
    public void onResume() {
        super.onResume();

    }

    // delete / load names
    public void delnames(View view) {
        // Only VISIBLE fields are cleared, so INVISIBLE and GONE fields keep their text. Stored
        // names stay unchanged until staralltogether runs.
        if (player1Input.getVisibility() == View.VISIBLE) {
            player1Input.setText("");
        }
        if (player2Input.getVisibility() == View.VISIBLE) {
            player2Input.setText("");
        }
        if (player3Input.getVisibility() == View.VISIBLE) {
            player3Input.setText("");

        }
        if (player4Input.getVisibility() == View.VISIBLE) {
            player4Input.setText("");
        }
        if (player5Input.getVisibility() == View.VISIBLE) {
            player5Input.setText("");
        }
        if (player6Input.getVisibility() == View.VISIBLE) {
            player6Input.setText("");
        }
        if (player7Input.getVisibility() == View.VISIBLE) {
            player7Input.setText("");
        }
        if (player8Input.getVisibility() == View.VISIBLE) {
            player8Input.setText("");
        }
        if (player9Input.getVisibility() == View.VISIBLE) {
            player9Input.setText("");
        }
        if (player10Input.getVisibility() == View.VISIBLE) {
            player10Input.setText("");
        }


    }


    public void loadnames(View view) {




        // Only visible fields are filled, and only from a non-empty stored name. A key stored as
        // "" leaves the field's current text as it is.
        if (player1Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player1", "");
            if (!TextUtils.isEmpty(playerName)) {
                player1Input.setText(playerName);
            }
        }
        if (player2Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player2", "");
            if (!TextUtils.isEmpty(playerName)) {
                player2Input.setText(playerName);
            }
        }
        if (player3Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player3", "");
            if (!TextUtils.isEmpty(playerName)) {
                player3Input.setText(playerName);
            }
        }
        if (player4Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player4", "");
            if (!TextUtils.isEmpty(playerName)) {
                player4Input.setText(playerName);
            }
        }
        if (player5Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player5", "");
            if (!TextUtils.isEmpty(playerName)) {
                player5Input.setText(playerName);
            }
        }
        if (player6Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player6", "");
            if (!TextUtils.isEmpty(playerName)) {
                player6Input.setText(playerName);
            }
        }
        if (player7Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player7", "");
            if (!TextUtils.isEmpty(playerName)) {
                player7Input.setText(playerName);
            }
        }
        if (player8Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player8", "");
            if (!TextUtils.isEmpty(playerName)) {
                player8Input.setText(playerName);
            }
        }
        if (player9Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player9", "");
            if (!TextUtils.isEmpty(playerName)) {
                player9Input.setText(playerName);
            }
        }
        if (player10Input.getVisibility() == View.VISIBLE) {
            String playerName = Application.getInstance().preferences.getString("player10", "");
            if (!TextUtils.isEmpty(playerName)) {
                player10Input.setText(playerName);
            }
        }

        // INPUT_METHOD_SERVICE is a static Context constant, even though it is reached here
        // through the application context.
        InputMethodManager imm = (InputMethodManager) getSystemService
                (getApplicationContext().INPUT_METHOD_SERVICE);

        // When the input method is active, toggleSoftInput with SHOW_IMPLICIT flips the soft
        // keyboard's current state. It shows the keyboard if hidden and hides it if shown.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

        }


    }


}
