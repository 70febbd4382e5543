package com.afollestad.materialdialogs;

/** Stand-in for material-dialogs' DialogAction: which button was clicked. */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
