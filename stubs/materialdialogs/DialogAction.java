package materialdialogs;

/** Stand-in for material-dialogs' DialogAction (readable copy), as materialdialogs.MaterialDialog's callbacks get it. */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
