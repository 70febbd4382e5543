package dialog;

/** Stand-in for material-dialogs' DialogBase (readable copy, here BaseDialog): what the Builder's show() gives. */
public class BaseDialog extends w1.g_2 {

    protected BaseDialog(w1.g_2.a_2 builder) {
        super(builder);
    }
}
