package dialogs;

import android.content.Context;

import w1.b_2;
import w1.g_2;

/**
 * Stand-in for material-dialogs' MaterialDialog (readable copy), over w1.g_2. Its Builder takes some
 * settings as fields, handed to w1.g_2.a_2's when the dialog is made.
 */
public class MaterialDialog extends DialogBase {

    protected MaterialDialog(Builder builder) {
        super(builder);
    }

    public interface ButtonCallback extends g_2.c_2 {
        void onClick(MaterialDialog dialog, DialogAction which);

        @Override
        default void a(g_2 dialog, b_2 which) {
            onClick((MaterialDialog) dialog, DialogAction.valueOf(which.name()));
        }
    }

    public static class Builder extends g_2.a_2 {

        public boolean cancelable = true;
        public boolean autoDismiss = true;
        /** 0 for the theme's. */
        public int backgroundColor;
        public ButtonCallback onPositiveCallback;
        public ButtonCallback onNegativeCallback;
        public GravityEnum titleGravity;
        public GravityEnum contentGravity;
        public GravityEnum buttonsGravity;

        public Builder(Context context) {
            super(context);
        }

        public Builder title(int titleRes) {
            a(titleRes);
            return this;
        }

        public Builder titleColor(int color) {
            c(color);
            return this;
        }

        public Builder content(CharSequence content) {
            b(content);
            return this;
        }

        public Builder positiveText(int textRes) {
            g(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            e(textRes);
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            d(layoutRes, wrapInScrollView);
            return this;
        }

        public DialogBase show() {
            return (DialogBase) h();
        }

        @Override
        protected g_2 newDialog() {
            x = cancelable;
            v = autoDismiss;
            D = backgroundColor;
            s = onPositiveCallback;
            t = onNegativeCallback;
            c = titleGravity;
            b = contentGravity;
            f = buttonsGravity;
            return new MaterialDialog(this);
        }
    }
}
