/*
 * Puts the EditText's text into the editor under key without applying or committing it, so the
 * caller must do that; returns the Application instance.
 */
package app.colorgame.handlers;

import android.content.SharedPreferences;
import android.widget.EditText;

import telrolix.ir.twoplayers.Application;

public final class PreferenceUtil {
        public static Application saveText(EditText editText, SharedPreferences.Editor editor, String key) {
            editor.putString(key, editText.getText().toString());
            return Application.getInstance();
        }
}
