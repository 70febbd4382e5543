package materialdialogs;

/** Stand-in for material-dialogs' DialogBase (readable copy): what the Builder's show() gives. */
public class Dialog extends w1.g_2 {

    protected Dialog(w1.g_2.a_2 builder) {
        super(builder);
    }
}
