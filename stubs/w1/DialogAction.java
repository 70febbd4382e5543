package w1;

/** Stand-in for material-dialogs' DialogAction under its plain name, as w1.MaterialDialog's callbacks get it. */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
