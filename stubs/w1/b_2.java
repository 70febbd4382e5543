package w1;

/** Stand-in for material-dialogs' DialogAction under its shrunk name: which button was clicked. */
public enum b_2 {
    POSITIVE,
    NEGATIVE
}
