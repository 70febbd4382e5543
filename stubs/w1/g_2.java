package w1;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ui.Styled;

/**
 * Stand-in for material-dialogs' MaterialDialog (0.9.x) under its shrunk name, over the framework's
 * AlertDialog: a title, a content text, a custom view and a positive and a negative button, built by
 * g_2.a_2 (the Builder, with the library's shrunk member names). The readable copies of the library
 * (w1.MaterialDialog, materialdialogs.*, dialogs.*, dialog.*) are kinds of these two classes.
 */
public class g_2 extends w1.c_2 {

    public final a_2 builder;

    protected g_2(a_2 builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, 0);
        if (builder.titleText != null) {
            body.addView(text(builder.titleText, 20, builder.titleColor, builder.c));
        }
        if (builder.contentText != null) {
            body.addView(text(builder.contentText, 16, builder.contentColor, builder.b));
        }
        if (builder.customView != null) {
            View custom = builder.customView;
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(custom);
                custom = scroll;
            }
            body.addView(custom);
        }
        setView(body);
        if (builder.k != null) {
            setButton(BUTTON_POSITIVE, builder.k, (DialogInterface.OnClickListener) null);
        }
        if (builder.l != null) {
            setButton(BUTTON_NEGATIVE, builder.l, (DialogInterface.OnClickListener) null);
        }
        setCancelable(builder.x);
        if (builder.D != 0) {
            getWindow().setBackgroundDrawable(new ColorDrawable(builder.D));
        }
    }

    private TextView text(CharSequence s, int sizeSp, int color, d_2 gravity) {
        TextView view = new TextView(builder.context);
        view.setText(s);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        if (color != 0) {
            view.setTextColor(color);
        }
        if (gravity != null) {
            view.setGravity(gravity.gravity);
        }
        return view;
    }

    /**
     * Shows the dialog, then takes over its buttons: a click runs the button's callback and, when the
     * builder's autoDismiss (v) is on, dismisses the dialog afterwards.
     */
    @Override
    public void show() {
        super.show();
        ColorStateList positiveColor = builder.H ? builder.p : null;
        takeOver(BUTTON_POSITIVE, builder.s, b_2.POSITIVE, positiveColor);
        takeOver(BUTTON_NEGATIVE, builder.t, b_2.NEGATIVE, null);
    }

    private void takeOver(int which, c_2 callback, b_2 action, ColorStateList color) {
        Button button = getButton(which);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new ButtonClick(callback, action));
        if (color != null) {
            button.setTextColor(color);
        } else if (builder.buttonColor != 0) {
            button.setTextColor(builder.buttonColor);
        }
        if (builder.f != null && button.getParent() instanceof LinearLayout) {
            ((LinearLayout) button.getParent()).setGravity(builder.f.gravity);
        }
    }

    private class ButtonClick implements View.OnClickListener {
        private final c_2 callback;
        private final b_2 action;

        ButtonClick(c_2 callback, b_2 action) {
            this.callback = callback;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.a(g_2.this, action);
            }
            if (builder.v) {
                dismiss();
            }
        }
    }

    /** SingleButtonCallback: what a click on a button does. */
    public interface c_2 {
        void a(g_2 dialog, b_2 which);
    }

    /** The Builder. Its fields and methods keep the library's shrunk names. */
    public static class a_2 implements Styled.Builder {

        public final Context context;

        /** Gravity of the content text. */
        public d_2 b;
        /** Gravity of the title. */
        public d_2 c;
        /** Gravity of the buttons. */
        public d_2 f;
        /** Positive button text. */
        public CharSequence k;
        /** Negative button text. */
        public CharSequence l;
        /** Positive button text colours, used when H is set. */
        public ColorStateList p;
        public boolean H;
        /** Positive button callback. */
        public c_2 s;
        /** Negative button callback. */
        public c_2 t;
        /** autoDismiss: a button click dismisses the dialog after its callback. */
        public boolean v = true;
        /** cancelable: back and a touch outside close the dialog. */
        public boolean x = true;
        /** Background colour, 0 for the theme's. */
        public int D;

        CharSequence titleText;
        CharSequence contentText;
        int titleColor;
        int contentColor;
        int buttonColor;
        View customView;
        boolean wrapInScrollView;

        public a_2(Context context) {
            this.context = context;
        }

        /** Title from a string resource. */
        public a_2 a(int titleRes) {
            titleText = context.getText(titleRes);
            return this;
        }

        /** Content text. */
        public a_2 b(CharSequence content) {
            contentText = content;
            return this;
        }

        /** Title colour. */
        public a_2 c(int color) {
            titleColor = color;
            return this;
        }

        /** Custom view, inflated from a layout, optionally inside a ScrollView. */
        public a_2 d(int layoutRes, boolean wrapInScrollView) {
            customView = LayoutInflater.from(context).inflate(layoutRes, null);
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        /** Negative button text from a string resource. */
        public a_2 e(int textRes) {
            l = context.getText(textRes);
            return this;
        }

        /** Content colour. */
        public a_2 f(int color) {
            contentColor = color;
            return this;
        }

        /** Positive button text from a string resource. */
        public a_2 g(int textRes) {
            k = context.getText(textRes);
            return this;
        }

        /** Builds the dialog and shows it. */
        public g_2 h() {
            g_2 dialog = newDialog();
            dialog.show();
            return dialog;
        }

        /** The dialog this builder makes; the readable builders make their own kind. */
        protected g_2 newDialog() {
            return new g_2(this);
        }

        @Override
        public void setColor(int color) {
            buttonColor = color;
        }

        @Override
        public void apply() {
            h();
        }
    }
}
