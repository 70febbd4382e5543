package ui;

/**
 * Stand-in for the dialog library's styling hook: a dialog builder that app.canoe.ColorUtil colours
 * (setColor gives the colour of its buttons) and then shows (apply).
 */
public final class Styled {

    private Styled() {
    }

    public interface Builder {
        /** Colours the dialog's buttons, except those given a colour of their own. */
        void setColor(int color);

        /** Builds the dialog and shows it. */
        void apply();
    }
}
