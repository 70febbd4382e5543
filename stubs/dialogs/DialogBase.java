package dialogs;

/** Stand-in for material-dialogs' DialogBase (readable copy): what the Builder's show() gives. */
public class DialogBase extends w1.g_2 {

    protected DialogBase(w1.g_2.a_2 builder) {
        super(builder);
    }
}
