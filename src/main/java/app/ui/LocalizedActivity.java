/*
 * Base activity that applies the saved language to each screen built on it and runs full screen
 * with no title or action bar. It also keeps Application.currentActivity pointing at the activity
 * in front. attachBaseContext reads "lang", falling back to the device language, and writes the
 * value back so later reads find it set. onResume sets the shared reference, and onPause and
 * onDestroy clear it only while it still names this activity.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import telrolix.ir.twoplayers.Application;
import telrolix.ir.twoplayers.R;

import java.util.Locale;

public class LocalizedActivity extends AppCompatActivity {

    @Override
    public void attachBaseContext(Context newBase) {
        String defaultLang = Locale.getDefault().getLanguage();
        String lang = Application.getInstance().preferences.getString("lang", defaultLang);
        Application.getInstance().preferencesEditor.putString("lang", lang);
        Application.getInstance().preferencesEditor.apply();
        Context context;
        // From Android N a new configured context replaces the base; older versions change the
        // existing resources in place and keep newBase.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale = new Locale(lang);
            // setDefault changes the process-wide default too, so locale-based formatting
            // elsewhere follows the chosen language.
            Locale.setDefault(locale);
            Configuration config = newBase.getResources().getConfiguration();
            config.setLocale(locale);
            config.setLayoutDirection(locale);
            context = newBase.createConfigurationContext(config);
        } else {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Resources res = newBase.getResources();
            Configuration config = res.getConfiguration();
            config.locale = locale;
            config.setLayoutDirection(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
            context = newBase;
        }
        // The localized context must be attached here, because resources are resolved through the
        // base context.
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only takes effect before setContentView, so it must stay ahead of a
        // subclass's content setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        String checkRTL = Application.getInstance().preferences.getString("lang","en");
        checkRTL.equalsIgnoreCase("en");

        // If setting the navigation bar color fails, the failure is swallowed and the default
        // color stays.
        try {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        } catch (Exception e) {}

        try {
            final ActionBar actionbar = this.getSupportActionBar();
            if (actionbar != null)
                actionbar.hide();
        } catch (Exception e) {}
    }

    @Override
    public void onResume() {
        super.onResume();
        Application.getInstance().currentActivity = this;
    }

    public final void clearActivityReference() {
        // The equality check stops this activity from clearing another one, for example when it is
        // destroyed after a newer activity has already resumed and set itself.
        if (this.equals(Application.getInstance().currentActivity))
            Application.getInstance().currentActivity = null;
    }

    @Override
    public void onDestroy() {
        clearActivityReference();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        clearActivityReference();
        super.onPause();
    }
}
