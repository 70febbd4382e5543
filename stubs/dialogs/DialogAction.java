package dialogs;

/** Stand-in for material-dialogs' DialogAction (readable copy), as dialogs.MaterialDialog's callbacks get it. */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
