/*
 * Returns true when the EditText's text is empty; text of only spaces counts as not empty.
 */
package app.colorgame.handlers;

import android.text.TextUtils;
import android.widget.EditText;

public final class EditTextUtil {
        public static boolean isEmpty(EditText editText) {
            return TextUtils.isEmpty(editText.getText().toString());
        }
}
