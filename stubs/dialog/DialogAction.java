package dialog;

/** Stand-in for material-dialogs' DialogAction (readable copy), as dialog.MaterialDialog's callbacks get it. */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
