package dialog;

import android.content.Context;

import w1.b_2;
import w1.g_2;

/**
 * Stand-in for material-dialogs' MaterialDialog (readable copy), over w1.g_2: its Builder's chained
 * members set the same things as w1.g_2.a_2's shrunk ones.
 */
public class MaterialDialog extends BaseDialog {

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

        public Builder(Context context) {
            super(context);
        }

        public Builder titleGravity(DialogPosition gravity) {
            c = gravity;
            return this;
        }

        public Builder contentGravity(DialogPosition gravity) {
            b = gravity;
            return this;
        }

        public Builder buttonsGravity(DialogPosition gravity) {
            f = gravity;
            return this;
        }

        public Builder content(int contentRes) {
            b(context.getText(contentRes));
            return this;
        }

        public Builder titleColor(int color) {
            c(color);
            return this;
        }

        public Builder contentColor(int color) {
            f(color);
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

        public Builder backgroundColor(int color) {
            D = color;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            d(layoutRes, wrapInScrollView);
            return this;
        }

        public Builder positiveCallback(ButtonCallback callback) {
            s = callback;
            return this;
        }

        public Builder negativeCallback(ButtonCallback callback) {
            t = callback;
            return this;
        }

        public MaterialDialog show() {
            return (MaterialDialog) h();
        }

        @Override
        protected g_2 newDialog() {
            return new MaterialDialog(this);
        }
    }
}
