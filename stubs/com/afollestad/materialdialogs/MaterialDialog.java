package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.util.DialogUtils;

import ui.Styled;

/**
 * Stand-in for material-dialogs' MaterialDialog (0.9.x), over the framework's AlertDialog: a title, a
 * content text, a custom view and a positive and a negative button, built by MaterialDialog.Builder.
 */
public class MaterialDialog extends DialogBase {

    protected final Builder builder;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad, pad, 0);
        if (builder.title != null) {
            body.addView(text(builder.title, 20, builder.titleColor, builder.titleGravity));
        }
        if (builder.content != null) {
            body.addView(text(builder.content, 16, builder.contentColor, builder.contentGravity));
        }
        if (builder.customView != null) {
            View custom = builder.customView;
            if (builder.wrapCustomViewInScroll) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(custom);
                custom = scroll;
            }
            body.addView(custom);
        }
        setView(body);
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, (DialogInterface.OnClickListener) null);
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (DialogInterface.OnClickListener) null);
        }
        setCancelable(builder.cancelable);
        if (builder.backgroundColor != 0) {
            getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }
    }

    private TextView text(CharSequence s, int sizeSp, int color, GravityEnum gravity) {
        TextView view = new TextView(builder.context);
        view.setText(s);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        // A colour of 0 counts as unset here, so fully transparent title or content text cannot be
        // chosen; material-dialogs records titleColorSet and contentColorSet instead.
        if (color != 0) {
            view.setTextColor(color);
        }
        if (gravity != null) {
            view.setGravity(gravity.getGravityInt());
        }
        return view;
    }

    /**
     * Shows the dialog, then takes over its buttons: a click runs the button's callback and, when the
     * builder's autoDismiss is on, dismisses the dialog afterwards.
     */
    @Override
    public void show() {
        super.show();
        ColorStateList positiveColor = builder.positiveColorSet ? builder.positiveColor : null;
        takeOver(BUTTON_POSITIVE, builder.onPositiveCallback, DialogAction.POSITIVE, positiveColor);
        takeOver(BUTTON_NEGATIVE, builder.onNegativeCallback, DialogAction.NEGATIVE, null);
    }

    private void takeOver(int which, SingleButtonCallback callback, DialogAction action, ColorStateList color) {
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
        if (builder.buttonsGravity != null && button.getParent() instanceof LinearLayout) {
            ((LinearLayout) button.getParent()).setGravity(builder.buttonsGravity.getGravityInt());
        }
    }

    private class ButtonClick implements View.OnClickListener {
        private final SingleButtonCallback callback;
        private final DialogAction action;

        ButtonClick(SingleButtonCallback callback, DialogAction action) {
            this.callback = callback;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onClick(MaterialDialog.this, action);
            }
            if (builder.autoDismiss) {
                dismiss();
            }
        }
    }

    /** What a click on a button does. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder implements Styled.Builder {

        protected final Context context;

        public CharSequence title;
        public GravityEnum titleGravity;
        public GravityEnum contentGravity;
        public GravityEnum buttonsGravity;
        public int titleColor;
        public int contentColor;
        public CharSequence content;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public View customView;
        public ColorStateList positiveColor;
        public SingleButtonCallback onPositiveCallback;
        public SingleButtonCallback onNegativeCallback;
        /** A button click dismisses the dialog after its callback. */
        public boolean autoDismiss = true;
        /** Back and a touch outside close the dialog. */
        public boolean cancelable = true;
        /** 0 for the theme's. */
        public int backgroundColor;
        public boolean wrapCustomViewInScroll;
        /** positiveColor is used only when this is set. */
        public boolean positiveColorSet;
        /** The colour ColorUtil gives the buttons that have none of their own. */
        int buttonColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public Builder titleGravity(GravityEnum gravity) {
            titleGravity = gravity;
            return this;
        }

        public Builder titleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        /**
         * Material-dialogs throws IllegalStateException when content is set while a custom view is
         * set; this stub keeps both and shows the text above the view.
         */
        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentColor(int color) {
            contentColor = color;
            return this;
        }

        public Builder contentGravity(GravityEnum gravity) {
            contentGravity = gravity;
            return this;
        }

        public Builder buttonsGravity(GravityEnum gravity) {
            buttonsGravity = gravity;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            positiveText = context.getText(positiveRes);
            return this;
        }

        public Builder positiveColor(int color) {
            positiveColor = DialogUtils.getActionTextStateList(context, color);
            positiveColorSet = true;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            negativeText = context.getText(negativeRes);
            return this;
        }

        /** Custom view, inflated from a layout, optionally inside a ScrollView. */
        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            // The material-dialogs builder throws IllegalStateException here if content is already
            // set; this stub keeps both.
            customView = LayoutInflater.from(context).inflate(layoutRes, null);
            wrapCustomViewInScroll = wrapInScrollView;
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositiveCallback = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegativeCallback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder autoDismiss(boolean dismiss) {
            autoDismiss = dismiss;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        /** Builds the dialog and shows it. */
        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }

        @Override
        public void setColor(int color) {
            buttonColor = color;
        }

        @Override
        public void apply() {
            show();
        }
    }
}
