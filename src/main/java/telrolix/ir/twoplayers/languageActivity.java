/*
 * Lists languages to choose from. Each button stores its two-letter code under the "lang"
 * preference and closes the screen with RESULT_OK and the data "exitApp"; the start screen reads
 * that for request code 110 and relaunches itself. The extra button opens a dialog that offers to
 * write an email about adding a language.
 */
package telrolix.ir.twoplayers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.canoe.ColorUtil;
import app.ui.LocalizedActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class languageActivity extends LocalizedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
    }

    /**
     * The data string "exitApp" is what Avval.onActivityResult compares, ignoring case, so a
     * change here needs the same change there.
     */
    public final void saveLanguage(String lang) {
        Application.getInstance().preferencesEditor.putString("lang", lang);
        Application.getInstance().preferencesEditor.apply();
        Intent returnIntent = new Intent();
        returnIntent.setData(Uri.parse("exitApp"));
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Each handler below passes a fixed language code; nothing here checks the stored value
     * against a list.
     */
    public void langfa(View view) {
        saveLanguage("fa");
    }

    public void langen(View view) {
        saveLanguage("en");
    }

    public void langar(View view) {
        saveLanguage("ar");
    }

    public void langes(View view) {
        saveLanguage("es");
    }

    public void langfr(View view) {
        saveLanguage("fr");
    }

    public void langde(View view) {
        saveLanguage("de");
    }

    public void langja(View view) {
        saveLanguage("ja");
    }

    public void langit(View view) {
        saveLanguage("it");
    }

    public void langpt(View view) {
        saveLanguage("pt");
    }

    public void langru(View view) {
        saveLanguage("ru");
    }

    public void langhi(View view) {
        saveLanguage("hi");
    }

    public void langzh(View view) {
        saveLanguage("zh");
    }

    public void langtr(View view) {
        saveLanguage("tr");
    }

    /**
     * The dialog cannot be cancelled and does not close itself on a button press, so each callback
     * calls dismiss.
     */
    public void langadd(View view) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(languageActivity.this);
        dialog.titleGravity = GravityEnum.START;
        dialog.buttonsGravity = GravityEnum.START;
        dialog.contentGravity = GravityEnum.START;
        dialog.content("If you want to add your own language to this app, please contact me via the following email: \n translations@mail.example");
        dialog.titleColor(Color.parseColor("#000000"));
        dialog.cancelable = false;
        dialog.autoDismiss = false;
        dialog.positiveText = "contact now";
        dialog.negativeText = "may be later";
        dialog.backgroundColor = Color.parseColor("#fbf7b8");
        dialog.onPositiveCallback = new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {

                // Builds a mailto URI with a subject, wrapped in a chooser so the user picks the
                // mail app.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "translations@mail.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Adding language to " + getString(R.string.app_name));
                startActivity(Intent.createChooser(intent, "Send email..."));
                dialog.dismiss();
            }
        };
        dialog.onNegativeCallback = new MaterialDialog.SingleButtonCallback() {

            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        };

        // The finished builder is passed with a color string to ColorUtil.applyColor as the last
        // step.
        ColorUtil.applyColor("#0e5232", dialog);
    }
}
