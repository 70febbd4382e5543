package w1;

import android.content.Context;

/**
 * Stand-in for material-dialogs' MaterialDialog under its plain name: the same dialog as w1.g_2, whose
 * callbacks get it and a w1.DialogAction.
 */
public class MaterialDialog extends g_2 {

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

        @Override
        protected g_2 newDialog() {
            return new MaterialDialog(this);
        }
    }
}
