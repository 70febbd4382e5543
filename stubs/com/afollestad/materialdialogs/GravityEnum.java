package com.afollestad.materialdialogs;

import android.view.Gravity;

/** Stand-in for material-dialogs' GravityEnum: how the dialog lays out its title, content or buttons. */
public enum GravityEnum {
    START(Gravity.START);

    private final int gravity;

    GravityEnum(int gravity) {
        this.gravity = gravity;
    }

    /** The android.view.Gravity value. */
    public int getGravityInt() {
        return gravity;
    }
}
