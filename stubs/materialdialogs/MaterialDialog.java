package materialdialogs;

import android.content.Context;

import w1.b_2;
import w1.g_2;

/**
 * Stand-in for material-dialogs' MaterialDialog (readable copy), over w1.g_2: its Builder has the
 * shrunk members of w1.g_2.a_2 and the readable chained ones below, which set the same things.
 */
public class MaterialDialog extends Dialog {

    protected MaterialDialog(Builder builder) {
        super(builder);
    }

    public interface SingleButtonCallback extends g_2.c_2 {
        void onClick(MaterialDialog dialog, DialogAction which);

        @Override
        default void a(g_2 dialog, b_2 which) {
            onClick((MaterialDialog) dialog, DialogAction.valueOf(which.name()));
        }
    }

    public static class Builder extends g_2.a_2 {

        public Builder(Context context) {
            super(context);
        }

        public Builder content(int contentRes) {
            b(context.getText(contentRes));
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            x = cancelable;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            v = autoDismiss;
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

        public Builder positiveColor(int color) {
            p = y1.b_2.b(context, color);
            H = true;
            return this;
        }

        public Builder backgroundColor(int color) {
            D = color;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            d(layoutRes, wrapInScrollView);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            s = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            t = callback;
            return this;
        }

        public Dialog show() {
            return (Dialog) h();
        }

        @Override
        protected g_2 newDialog() {
            return new MaterialDialog(this);
        }
    }
}
